// Stand-in for the ad SDK's native ad loader: a load always fills with one plain ad at once.
package b.f.b.a.a;

import android.content.Context;

import b.f.b.a.e.a.o4;
import b.f.b.a.e.a.xh2;

public class d_2 {
    private final xh2 builder;

    public d_2(Context context, xh2 builder) {
        this.builder = builder;
    }

    /**
     * Loads: hands one plain ad to the native ad listener, or reports error 3 to the ad listener
     * when no native ad listener is set.
     */
    public void a(e_2 request) {
        if (builder.adLoaded != null) {
            builder.adLoaded.a.a(new o4(builder.adUnit));
        } else if (builder.adListener != null) {
            builder.adListener.a.c(3);
        }
    }
}
