// Stand-in for the ad SDK's internal native ad loader request: it gives the loader builder for an ad unit.
package b.f.b.a.e.a;

import android.content.Context;

public class gh2 {
    private final String adUnit;

    public gh2(dh2 client, Context context, String adUnit, va adapterCreator) {
        this.adUnit = adUnit;
    }

    /** Gives the native ad loader builder. */
    public xh2 b(Context context, boolean flag) {
        return new xh2(adUnit);
    }
}
