// Stand-in for the ad SDK's native ad icon image: b_4 is the icon drawable.
package b.f.b.a.e.a;

import android.graphics.drawable.Drawable;

public class AdIcon {
    public Drawable b_4;
}
