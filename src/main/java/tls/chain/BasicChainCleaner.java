package tls.chain;

import java.security.GeneralSecurityException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * A basic {@link ChainCleaner} that uses a {@link TrustRootIndex} to establish
 * trusted certificates and orders an untrusted chain from the leaf towards a
 * trusted certificate. If there is no trusted cert at the end of the chain, we
 * look for certs in the chain that the last cert was signed by, allowing for
 * cross-signing.
 */

public final class BasicChainCleaner extends ChainCleaner {
  public final TrustRootIndex trustRootIndex;

  public BasicChainCleaner(TrustRootIndex trustRootIndex) {
    this.trustRootIndex = trustRootIndex;
  }

  /** Returns the chain ordered from the leaf towards a trusted certificate. */
  @Override
  public List<Certificate> clean(List<Certificate> chain, String hostname)
      throws SSLPeerUnverifiedException {
    // The first element is taken as the leaf; an empty chain makes removeFirst throw
    // NoSuchElementException rather than SSLPeerUnverifiedException.
    Deque<Certificate> queue = new ArrayDeque<>(chain);
    List<Certificate> result = new ArrayList<>();
    result.add(queue.removeFirst());
    boolean foundTrustedCertificate = false;

    // Examine at most nine certificates so the search always ends.
    intend_to_protect_against_circular_signing_attack:
    for (int c = 0; c < 9; c++) {
      X509Certificate toVerify = (X509Certificate) result.get(result.size() - 1);

      // Try to find the certificate that signed our current result. Usually this is the
      // next certificate in our chain, but occasionally we need to fetch a cross-signing
      // certificate from our trusted certificate authorities.
      X509Certificate trustedCert = trustRootIndex.findByIssuerAndSignature(toVerify);
      if (trustedCert != null) {
        // A leaf that is itself a trusted root is not added twice; any later trusted cert is
        // appended even if equal to the previous one.
        if (result.size() > 1 || !toVerify.equals(trustedCert)) {
          result.add(trustedCert);
        }
        // Only a self-signed trusted cert ends the walk; a trusted intermediate sets the flag and
        // loops to find its own issuer.
        if (signedBy(trustedCert, trustedCert)) {
          return result; // The last self-signed certificate is a root certificate.
        }
        foundTrustedCertificate = true;
        continue;
      }

      // Search for the certificate in the chain that signed our current result...
      for (Iterator<Certificate> i = queue.iterator(); i.hasNext(); ) {
        X509Certificate signingCert = (X509Certificate) i.next();
        if (signedBy(toVerify, signingCert)) {
          // Removing the used cert from the queue means no chain cert can be appended twice, which
          // bounds the search.
          i.remove();
          result.add(signingCert);
          continue intend_to_protect_against_circular_signing_attack;
        }
      }
      // Running out of chain certs is acceptable only once some trusted cert has been reached; the
      // partial result is returned then.
      if (!foundTrustedCertificate) {
        throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + toVerify);
      } else {
        return result;
      }

    }

    // Reached after nine rounds without a self-signed trusted root or a dead end.
    throw new SSLPeerUnverifiedException("Certificate chain too long: " + result);
  }

  /** Returns true if {@code verify} was signed by {@code ca}. */
  public final boolean signedBy(X509Certificate verify, X509Certificate ca) {
    // Cheap name comparison first, so the costly signature check runs only for a plausible issuer.
    if (!verify.getIssuerDN().equals(ca.getSubjectDN())) {
      return false;
    }

    try {
      verify.verify(ca.getPublicKey());
      return true;
    } catch (GeneralSecurityException signatureException) {
      return false;
    }
  }

  @Override public boolean equals(Object other) {
    return other == this || (other instanceof BasicChainCleaner
        && ((BasicChainCleaner) other).trustRootIndex.equals(trustRootIndex));
  }

  @Override public int hashCode() {
    return trustRootIndex.hashCode();
  }
}
