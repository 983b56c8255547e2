/*
 * Tests Editor_Splash. The splash image is sized to a 480:800 aspect at a width of 320, and the Go
 * button is shown. Go asks for storage permission with request code 1 when it is missing; when it
 * is granted, Go starts Editor_Slash, finishes and shows the interstitial once. A denied result
 * shows a dialog whose enable view opens the app's settings page and whose other view only closes
 * it. A grant or an empty result shows no dialog.
 */
package com.brarenix.lastact;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import app.testing.Host;

import com.dreamApps.drip.art.emoji.background.auto.blur.dslr.effects.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void showsTheArtAtItsAspectAndGo() {
        Editor_Splash splash = Host.start(Editor_Splash.class);

        assertEquals(320, splash.imgv_splash.getWidth());
        // Height follows the 480:800 aspect: 800 * 320 / 480 = 533 with integer division.
        assertEquals(800 * 320 / 480, splash.imgv_splash.getHeight());
        assertTrue(splash.imgv_Go_Btn.isShown());
    }

    @Test
    public void goWithoutPermissionAsksForItAndStays() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        Editor_Splash splash = Host.start(Editor_Splash.class);

        splash.imgv_Go_Btn.performClick();

        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertArrayEquals(STORAGE, request.requestedPermissions);
        assertEquals(1, request.requestCode);
        // The permission request is recorded as a started activity with this action; once it is
        // popped, nothing else has been started.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(splash).getNextStartedActivity().getAction());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void goWithPermissionOpensHomeAndFinishes() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        Editor_Splash splash = Host.start(Editor_Splash.class);

        splash.imgv_Go_Btn.performClick();

        assertEquals(Editor_Slash.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Starting home counts exactly one interstitial show.
        assertEquals(1, splash.interstitialAd.shownCount);
    }

    @Test
    public void aDenialShowsTheDialogWhoseEnableOpensTheAppSettings() {
        Editor_Splash splash = Host.start(Editor_Splash.class);

        // deny() feeds a denied result straight into the callback, as the system would after the
        // user refuses.
        Dialog dialog = deny(splash);
        dialog.findViewById(R.id.permission6).performClick();

        Intent settings = shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + splash.getPackageName(), settings.getDataString());
        // Opening the settings page also closes the dialog.
        assertFalse(dialog.isShowing());

        // A second denial shows a new dialog, which the other button closes without starting
        // anything.
        dialog = deny(splash);
        dialog.findViewById(R.id.permission7).performClick();

        assertFalse(dialog.isShowing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void aGrantOrAnEmptyResultShowsNoDialog() {
        Editor_Splash splash = Host.start(Editor_Splash.class);

        splash.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        // An empty permissions array with an empty results array must complete without an
        // exception and without a dialog.
        splash.onRequestPermissionsResult(1, new String[0], new int[0]);

        assertNull(ShadowDialog.getLatestDialog());
    }

    static Dialog deny(Editor_Splash splash) {
        // Request code 1 is the code the Go button uses, as goWithoutPermissionAsksForItAndStays
        // checks.
        splash.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }
}
