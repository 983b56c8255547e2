/*
 * Robolectric tests of the home screen Editor_Slash. Each test sets the network state with
 * Host.setOnline before Host.start, because the ad tests show the activity acts on it during
 * start. Online, the emoji and DSLR buttons start the image picker with their own request codes
 * and a native ad fills the placeholder. Offline, they show an alert instead, More Apps only
 * toasts, and the ad container collapses to zero height. Other tests cover the permission request,
 * the store and share intents, the back/exit panel, and the background zip copied from assets on
 * AsyncTask's serial executor.
 */
package com.brarenix.lastact;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.emoji.DripApplication;
import app.testing.Host;

import com.dreamApps.drip.art.emoji.background.auto.blur.dslr.effects.R;
import com.rendavel.Editor_Drip;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Must match the alert's message exactly, including the space before the question mark.
     */
    static final String NO_DATA = "Please check your data connection and try again ?";

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Pops the next started activity and returns its class name; it throws if nothing was started.
     */
    static String opened(Editor_Slash home) {
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void dripAndCreationsOpenTheirScreens() {
        Host.setOnline(false);
        Editor_Slash home = Host.start(Editor_Slash.class);

        home.dripView.performClick();
        assertEquals(Editor_Drip.class.getName(), opened(home));
        home.creationView.performClick();
        assertEquals(Editor_Creation.class.getName(), opened(home));
    }

    @Test
    public void dripWithoutStoragePermissionAsksForItAndStays() {
        // Denying after setUp's grant removes the permission for this test only.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Host.setOnline(true);
        Editor_Slash home = Host.start(Editor_Slash.class);

        home.dripView.performClick();

        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(home).getLastRequestedPermission().requestedPermissions);
        // Robolectric records the permission request as a started activity with this action, so
        // that entry is popped first; the null that follows shows Editor_Drip was not started.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(home).getNextStartedActivity().getAction());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void emojiAndDslrOpenTheImagePickerWhenOnline() {
        Host.setOnline(true);
        Editor_Slash home = Host.start(Editor_Slash.class);

        home.emojiView.performClick();
        // Both buttons send the same pick Intent and differ only in request code, which is how
        // onActivityResult tells the emoji and DSLR paths apart.
        assertPicker(shadowOf(home).getNextStartedActivityForResult(), home.emojiRequestCode);
        home.dslrView.performClick();
        assertPicker(shadowOf(home).getNextStartedActivityForResult(), home.dslrRequestCode);
    }

    static void assertPicker(ShadowActivity.IntentForResult started, int requestCode) {
        assertEquals(requestCode, started.requestCode);
        assertEquals(Intent.ACTION_PICK, started.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, started.intent.getData());
        assertEquals("image/*", started.intent.getType());
    }

    @Test
    public void emojiAndDslrOfflineShowAnAlertInstead() {
        Host.setOnline(false);
        Editor_Slash home = Host.start(Editor_Slash.class);

        // One loop tries both buttons, so after the first alert is closed the latest dialog must
        // be the new one.
        for (View editor : new View[]{home.emojiView, home.dslrView}) {
            editor.performClick();
            AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(alert.isShowing());
            assertEquals(NO_DATA, shadowOf(alert).getMessage().toString());
            alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // The button click posts the dismissal to the main looper, so the looper is run before
            // isShowing is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(alert.isShowing());
        }
        // Neither button started the picker while offline.
        assertNull(shadowOf(home).getNextStartedActivityForResult());
    }

    @Test
    public void moreAppsRateAndShareSendTheirIntents() {
        Host.setOnline(true);
        Editor_Slash home = Host.start(Editor_Slash.class);

        home.moreAppsView.performClick();
        Intent more = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        // Only the search prefix is checked; the publisher part is left open.
        assertTrue(more.getDataString().startsWith("market://search?q=pub:"));

        home.rateUsView.performClick();
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + home.getPackageName(), rate.getDataString());

        home.shareAppView.performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send Intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id="));
    }

    @Test
    public void moreAppsOfflineOnlyToasts() {
        Host.setOnline(false);
        Editor_Slash home = Host.start(Editor_Slash.class);

        home.moreAppsView.performClick();

        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("Please check your data connection...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backShowsTheExitPanelWhoseBackHidesItAndExitFinishes() {
        Host.setOnline(false);
        Editor_Slash home = Host.start(Editor_Slash.class);
        // isShown requires the view and all of its ancestors to be visible, so this shows the exit
        // panel is hidden on start.
        assertFalse(home.adsLayout.isShown());

        home.onBackPressed();
        assertTrue(home.adsLayout.isShown());
        assertFalse(home.isFinishing());
        // The panel's back button hides the panel without finishing; the exit button, pressed
        // later, finishes the activity.
        home.backButton.performClick();
        assertFalse(home.adsLayout.isShown());

        home.onBackPressed();
        home.exitButton.performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void onlineANativeAdFillsThePlaceholder() {
        Host.setOnline(true);
        Editor_Slash home = Host.start(Editor_Slash.class);

        // Online, the placeholder holds exactly one child, the inflated ad layout, whose headline
        // shows the ads_native string.
        FrameLayout placeholder = home.findViewById(R.id.fl_adplaceholder);
        assertEquals(1, placeholder.getChildCount());
        TextView headline = placeholder.findViewById(R.id.ad_headline);
        assertEquals(home.getString(R.string.ads_native), headline.getText().toString());
        assertTrue(headline.isShown());
    }

    @Test
    public void offlineTheAdContainerCollapses() {
        Host.setOnline(false);
        Editor_Slash home = Host.start(Editor_Slash.class);

        // Offline, the ad container's height is set to 0 and no ad view is added.
        assertEquals(0, home.findViewById(R.id.adViewarel).getLayoutParams().height);
        assertEquals(0, ((FrameLayout) home.findViewById(R.id.fl_adplaceholder)).getChildCount());
    }

    /** Waits until every task queued so far on AsyncTask's serial executor has run. */
    static void drainAsyncTasks() throws InterruptedException {
        // SERIAL_EXECUTOR runs tasks one at a time in queue order, so when this marker task counts
        // down every earlier task has finished; the 10-second limit turns a stuck task into a
        // failure rather than a hang.
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void homeStartCopiesTheBackgroundZipsToStorage() throws Exception {
        // Copies left queued by earlier starts are drained first, so they cannot recreate the zip
        // after it is deleted below.
        drainAsyncTasks();
        File zip = new File(DripApplication.offlineDir, "squarbg.zip");
        zip.delete();
        // The unpacked file is also removed, because the next test shows that its presence stops
        // the copy.
        new File(DripApplication.offlineDir, "squarbg/1.jpg").delete();
        Host.setOnline(false);
        Editor_Slash home = Host.start(Editor_Slash.class);
        drainAsyncTasks();

        byte[] asset;
        try (InputStream in = home.getAssets().open("background/squarbg.zip")) {
            asset = in.readAllBytes();
        }
        // The copied zip must match the asset byte for byte.
        assertArrayEquals(asset, Files.readAllBytes(zip.toPath()));
    }

    @Test
    public void noCopyOnceTheBackgroundIsUnpacked() throws Exception {
        drainAsyncTasks();
        File zip = new File(DripApplication.offlineDir, "squarbg.zip");
        zip.delete();
        File unpacked = new File(DripApplication.offlineDir, "squarbg/1.jpg");
        unpacked.getParentFile().mkdirs();
        // A one-byte file is enough: its existence alone keeps the zip from being copied.
        Files.write(unpacked.toPath(), new byte[]{1});
        Host.setOnline(false);
        Host.start(Editor_Slash.class);
        drainAsyncTasks();

        assertFalse(zip.exists());
        // Removed so the file does not stay in offlineDir for later tests.
        unpacked.delete();
    }
}
