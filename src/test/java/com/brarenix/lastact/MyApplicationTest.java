/*
 * Tests two preference values kept by MyApplication: FIRST_LAUNCH, written on the first onCreate
 * and left unchanged by later ones, and REFERRER_DATE, where saveReferrerDate keeps the first
 * value saved.
 */
package com.brarenix.lastact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void firstLaunchTimeIsStoredOnceAndKeptOnLaterLaunches() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Robolectric created the application before the test ran, so a first-launch time is
        // already stored and lies between 0 and now.
        long stored = prefs.getLong("FIRST_LAUNCH", 0);
        assertTrue(stored > 0 && stored <= System.currentTimeMillis());

        prefs.edit().putLong("FIRST_LAUNCH", 1000L).commit();
        // A second onCreate must keep the stored 1000 instead of writing the current time.
        app.onCreate();

        assertEquals(1000L, prefs.getLong("FIRST_LAUNCH", 0));
    }

    @Test
    public void theFirstReferrerDateWins() {
        Application app = RuntimeEnvironment.getApplication();
        MyApplication.saveReferrerDate(app, 111L);
        MyApplication.saveReferrerDate(app, 222L);

        assertEquals(111L, PreferenceManager.getDefaultSharedPreferences(app).getLong("REFERRER_DATE", 0));
    }
}
