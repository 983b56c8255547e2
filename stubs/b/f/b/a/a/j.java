// Stand-in for the ad SDK's interstitial ad: a load always fills at once, and a show is only counted.
package b.f.b.a.a;

import android.content.Context;

public class j {
    /** How many times e() (show) was called. */
    public int shownCount;
    private String adUnit;
    private boolean loaded;

    public j(Context context) {
    }

    /** Sets the ad unit. */
    public void c(String adUnit) {
        this.adUnit = adUnit;
    }

    /** Loads an ad; the stand-in ad server always fills, at once. */
    public void b(e_2 request) {
        loaded = true;
    }

    /** Whether an ad is loaded. */
    public boolean a() {
        return loaded;
    }

    /** Shows the ad: counts the show, and the ad is used up. */
    public void e() {
        shownCount++;
        loaded = false;
    }
}
