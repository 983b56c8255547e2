package app.drip.callbacks;

import android.app.Activity;

import b.f.b.a.a.q;

/**
 * Video callbacks of a native ad shown on an activity; the default callbacks are kept.
 */
public class NativeVideoCallbacks extends q.a_2 {
    /**
     * Held for the object's lifetime; this class never reads it.
     */
    public final Activity activity;

    public NativeVideoCallbacks(Activity activity) {
        this.activity = activity;
    }
}
