package tls.chain;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * Turns the certificate chain a peer sent into a chain that ends at a trusted root.
 */
public abstract class ChainCleaner {
  /**
   * hostname comes with the chain; a failure is declared as SSLPeerUnverifiedException.
   */
  public abstract List<Certificate> clean(List<Certificate> chain, String hostname)
      throws SSLPeerUnverifiedException;
}
