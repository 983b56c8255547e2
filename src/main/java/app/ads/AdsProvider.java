package app.ads;

/**
 * An ads provider, as kept in a named map of providers.
 */
public interface AdsProvider {
}
