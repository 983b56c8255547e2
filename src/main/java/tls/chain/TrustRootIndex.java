package tls.chain;

import java.security.cert.X509Certificate;

/**
 * Finds the trusted certificate that issued and signed a certificate.
 */
public interface TrustRootIndex {
  /**
   * The certificate found must also have signed cert, not just share its issuer name.
   */
  X509Certificate findByIssuerAndSignature(X509Certificate cert);
}
