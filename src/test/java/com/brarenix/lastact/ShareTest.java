/*
 * Tests Editor_Share, started with a "path" extra that names a JPEG written by CreationTest.saved.
 * It checks that the image is shown at the file's size and that share sends a chooser carrying the
 * file's Uri. It also checks that delete asks first and removes the file only on the positive
 * button. Rate and More Apps send store intents, with More Apps working only when online.
 */
package com.brarenix.lastact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import app.testing.Host;

import com.dreamApps.drip.art.emoji.background.auto.blur.dslr.effects.R;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    File file;
    Uri uri;
    Editor_Share share;

    @Before
    public void setUp() throws Exception {
        Host.setOnline(false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        file = CreationTest.saved("1.jpg");
        // The Uri Host.pickedImage returns for this file is the one the share Intent is expected
        // to carry as EXTRA_STREAM.
        uri = Host.pickedImage(file);
        share = Host.start(Editor_Share.class,
                new Intent(Host.context(), Editor_Share.class).putExtra("path", file.getAbsolutePath()));
    }

    @Test
    public void showsTheImageAndShareSendsAChooserWithIt() {
        Bitmap shown = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.finalBitmaps)).getDrawable()).getBitmap();
        // 30x20 is the size saved() writes, so the image is shown at the file's own dimensions.
        assertEquals(30, shown.getWidth());
        assertEquals(20, shown.getHeight());

        share.findViewById(R.id.rel_share).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual ACTION_SEND Intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteAsksAndYesRemovesTheFileAndFinishes() {
        share.findViewById(R.id.rel_delete).performClick();
        // The negative button is tried first: the file must still exist and the activity must stay
        // open.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs the dismissal and any work the click posted to the main looper before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(file.exists());
        assertFalse(share.isFinishing());

        share.findViewById(R.id.rel_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only after the positive button is the file gone, the activity finishing and the deletion
        // toast shown.
        assertFalse(file.exists());
        assertTrue(share.isFinishing());
        assertEquals("Creation deleted.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateAndMoreSendStoreIntentsAndMoreNeedsANetwork() {
        share.findViewById(R.id.rel_rate).performClick();
        Intent rate = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + share.getPackageName(), rate.getDataString());

        share.findViewById(R.id.rel_more).performClick();
        // setUp made the device offline, so More Apps starts nothing and shows a toast instead.
        assertNull(shadowOf(share).getNextStartedActivity());
        assertEquals("Please check your data connection...", ShadowToast.getTextOfLatestToast());

        // Going online after the activity has started still changes the outcome, which shows the
        // network is checked at click time.
        Host.setOnline(true);
        share.findViewById(R.id.rel_more).performClick();
        Intent more = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("market", more.getData().getScheme());
        assertTrue(more.getDataString().startsWith("market://search?q=pub:"));
    }
}
