// Stand-in for the ad SDK's start calls (initialize and request configuration), which the app's catalog hands on to.
package b.f.b.a.a;

import android.content.Context;

import b.f.b.a.a.w.b_2;
import b.f.b.a.a.w.c_2;

public class AdsInit {

    /** Starts the SDK and reports completion to the listener at once. */
    public static void initialize(Context context, c_2 listener) {
        listener.a(new b_2());
    }

    /** Starts the SDK with an app id; the stand-in has nothing to start. */
    public static void initialize(Context context, String appId) {
    }

    /** Sets the request configuration; the stand-in ad server does not use it. */
    public static void setRequestConfiguration(o configuration) {
    }
}
