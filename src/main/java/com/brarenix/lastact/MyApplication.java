/*
 * Records two timestamps in the app's default SharedPreferences, each written only once, and
 * installs MultiDex when the base context is attached. onCreate stores the first launch time under
 * FIRST_LAUNCH, and saveReferrerDate stores a caller-supplied time under REFERRER_DATE.
 */
package com.brarenix.lastact;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import java.util.Date;

public class MyApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // The contains check makes the first value permanent, since later launches find the key
        // and leave it alone; the value is epoch milliseconds from Date.getTime.
        if (!sharedPreferences.contains("FIRST_LAUNCH")) {
            sharedPreferences
                    .edit()
                    .putLong("FIRST_LAUNCH", new Date().getTime())
                    .apply();
        }
    }

    /**
     * The first call wins; later calls with another timestamp find the key and are ignored.
     */
    public static void saveReferrerDate(Context context, long installTimestamp) {

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());

        if (!sharedPreferences.contains("REFERRER_DATE")) {
            sharedPreferences
                    .edit()
                    .putLong("REFERRER_DATE", installTimestamp)
                    .apply();
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so MultiDex is installed before any code in
        // onCreate.
        MultiDex.install(this);
    }

}
