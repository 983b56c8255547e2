/*
 * Tests BasicChainCleaner.clean against certificate chains built at run time from fresh EC keys
 * with Bouncy Castle. Each Authority holds a certificate plus the private key that signs the
 * certificates it issues, so nesting constructors builds a real signing chain. trusting() turns a
 * set of root certificates into the TrustRootIndex the cleaner consults. The tests check that a
 * shuffled chain comes back ordered from the leaf to the trusted root, that a trusted self-signed
 * certificate is not repeated, and which messages accompany the SSLPeerUnverifiedException for
 * untrusted and over-long chains.
 */
package tls.chain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.security.auth.x500.X500Principal;

import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.Test;

public class BasicChainCleanerTest {

    /** A certificate and the key that signs the certificates it issues. */
    static final class Authority {
        final X509Certificate certificate;
        final PrivateKey key;

        /**
         * With a null issuer the certificate is self-signed: its issuer name is its own subject
         * and its own new private key signs it. Otherwise the issuer's subject name and key are
         * used.
         */
        Authority(String name, Authority issuer) throws Exception {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
            generator.initialize(256);
            KeyPair pair = generator.generateKeyPair();
            X500Principal subject = new X500Principal("CN=" + name);
            Date now = new Date();
            // Valid from one minute before creation to one hour after. The serial is taken from
            // System.nanoTime so that certificates made in one run get differing serials.
            JcaX509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(
                    issuer == null ? subject : issuer.certificate.getSubjectX500Principal(),
                    BigInteger.valueOf(System.nanoTime()), new Date(now.getTime() - 60_000),
                    new Date(now.getTime() + 3_600_000), subject, pair.getPublic());
            PrivateKey signer = issuer == null ? pair.getPrivate() : issuer.key;
            certificate = new JcaX509CertificateConverter().getCertificate(
                    builder.build(new JcaContentSignerBuilder("SHA256withECDSA").build(signer)));
            // The kept key is always the new pair's private key, even when the issuer's key signed
            // this certificate, because it signs this authority's children.
            key = pair.getPrivate();
        }
    }

    /** Trusts the given roots: finds the one whose name and key issued a certificate. */
    static TrustRootIndex trusting(X509Certificate... roots) {
        // A root counts as the issuer only when its subject equals the certificate's issuer name
        // and its public key verifies the certificate's signature.
        return cert -> {
            for (X509Certificate root : roots) {
                if (root.getSubjectX500Principal().equals(cert.getIssuerX500Principal())) {
                    try {
                        cert.verify(root.getPublicKey());
                        return root;
                    } catch (Exception e) {
                        // Same name, other key: not the issuer.
                    }
                }
            }
            // No root both matched the name and verified the signature, so this index trusts
            // nothing for this certificate.
            return null;
        };
    }

    @Test
    public void chainIsOrderedFromTheLeafToTheTrustedRoot() throws Exception {
        Authority root = new Authority("root", null);
        Authority intermediate = new Authority("intermediate", root);
        Authority leaf = new Authority("leaf", intermediate);
        // Signed by the trusted root but off the leaf's path, so the expected result leaves it
        // out. The root itself is not in the input and must come from the trust index.
        Authority stray = new Authority("stray", root);

        List<Certificate> cleaned = new BasicChainCleaner(trusting(root.certificate)).clean(
                Arrays.asList(leaf.certificate, stray.certificate, intermediate.certificate), "example.test");

        assertEquals(Arrays.asList(leaf.certificate, intermediate.certificate, root.certificate), cleaned);
    }

    @Test
    public void aTrustedSelfSignedLeafIsNotAddedTwice() throws Exception {
        Authority root = new Authority("root", null);

        // The only input is the trusted root, which is also its own issuer; the expected result
        // holds it once.
        List<Certificate> cleaned = new BasicChainCleaner(trusting(root.certificate))
                .clean(Arrays.asList(root.certificate), "example.test");

        assertEquals(Arrays.asList(root.certificate), cleaned);
    }

    @Test
    public void untrustedAndTooLongChainsAreRefused() throws Exception {
        Authority root = new Authority("root", null);
        // Same name as the trusted root but a different key, so trusting() matches the name, fails
        // verification and returns null.
        Authority impostor = new Authority("root", null);
        Authority leaf = new Authority("leaf", impostor);
        BasicChainCleaner cleaner = new BasicChainCleaner(trusting(root.certificate));

        SSLPeerUnverifiedException untrusted = assertThrows(SSLPeerUnverifiedException.class,
                () -> cleaner.clean(Arrays.asList(leaf.certificate, impostor.certificate), "example.test"));
        assertEquals(true, untrusted.getMessage().startsWith("Failed to find a trusted cert"));

        // Ten intermediates between the leaf and the trusted root: more than the nine steps allowed.
        List<Certificate> longChain = new ArrayList<>();
        Authority issuer = root;
        List<Authority> intermediates = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            issuer = new Authority("intermediate" + i, issuer);
            // Inserting at index 0 keeps the newest, leaf-side intermediate first. After the loop
            // the list runs intermediate9 down to intermediate0, which root issued, in
            // leaf-to-root order.
            intermediates.add(0, issuer);
        }
        longChain.add(new Authority("leaf", issuer).certificate);
        for (Authority intermediate : intermediates) {
            longChain.add(intermediate.certificate);
        }
        SSLPeerUnverifiedException tooLong = assertThrows(SSLPeerUnverifiedException.class,
                () -> cleaner.clean(longChain, "example.test"));
        assertEquals(true, tooLong.getMessage().startsWith("Certificate chain too long"));
    }
}
