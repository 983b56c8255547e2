package app.promo.ads.grid;

/**
 * Receives the store link of a tapped promo app.
 */
public interface OnAdClickListener {
    void onAdClick(String storeLink);
}
