package app.drip.callbacks;

import android.app.Activity;

import b.f.b.a.a.w.b_2;
import b.f.b.a.a.w.c_2;

/**
 * Ads initialisation listener of an activity; nothing waits for the status.
 */
public class InitListener implements c_2 {
    public final Activity activity;

    public InitListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b_2 status) {
    }
}
