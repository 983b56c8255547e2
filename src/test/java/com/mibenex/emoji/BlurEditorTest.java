/*
 * Tests Editor_Blur, which receives its photo and mask through the static fields originalBitmap
 * and maskBitmap; setUp fills both before starting the activity. The blur level is set by the seek
 * bar or by horizontal swipes on the cut-out view. The tests check the progress (0..25), the
 * percentage label, BlurHelper.radius, and that level 0 shows the original photo. Saving asks for
 * confirmation, then writes a JPEG into the saved folder cropped to the opaque pixels, opens
 * Editor_Share and shows the interstitial; a blocked folder gives an error toast instead.
 */
package com.mibenex.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.emoji.BlurHelper;
import app.testing.Host;

import com.brarenix.lastact.CutOutTest;
import com.brarenix.lastact.Editor_Share;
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
public class BlurEditorTest {
    Editor_Blur editor;

    /** A white 60x40 photo and its cut-out, a red square on transparent. */
    static Bitmap[] photoAndCutOut() {
        Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        Bitmap cut = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        for (int x = 20; x < 40; x++) {
            for (int y = 10; y < 30; y++) {
                cut.setPixel(x, y, Color.RED);
            }
        }
        return new Bitmap[]{photo, cut};
    }

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Bitmap[] bitmaps = photoAndCutOut();
        // The static fields must be set before start, because the activity uses them while it is
        // being created, as the assertSame in the save test shows.
        Editor_Blur.originalBitmap = bitmaps[0];
        Editor_Blur.maskBitmap = bitmaps[1];
        editor = Host.start(Editor_Blur.class);
    }

    /** A horizontal finger drag over the view, one move per step of 1/25 screen width plus one pixel. */
    static void swipe(View view, int steps, int direction) {
        // widthPixels / 25 is integer division, and the extra pixel makes each move just over a
        // twenty-fifth of the width, so each move shifts the level by exactly one, as the swipe
        // test's numbers show.
        float step = view.getResources().getDisplayMetrics().widthPixels / 25 + 1;
        // The drag starts at the horizontal centre of the view, 5 pixels from its top, and every
        // time stamp is the same.
        float x = view.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        for (int i = 0; i < steps; i++) {
            x += direction * step;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 5, 0));
    }

    /** A finger pressed on the seek bar at x and lifted there. */
    static void touchSeekBar(View bar, float x) {
        long t = SystemClock.uptimeMillis();
        // A down, a move and an up at the same x, so the bar takes it as a complete touch at that
        // position.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 5, 0));
    }

    static Bitmap shown(Editor_Blur editor) {
        return ((BitmapDrawable) editor.blurImageView.getDrawable()).getBitmap();
    }

    @Test
    public void saveAsksThenWritesAJpegOpensShareAndShowsTheInterstitial() {
        TextView label = editor.findViewById(R.id.textForSB);
        // The starting label is 60, i.e. progress 15 shown as a percentage (15 * 100 / 25).
        assertEquals("60", label.getText().toString());
        assertSame(Editor_Blur.maskBitmap, ((BitmapDrawable) editor.cutImageView.getDrawable()).getBitmap());
        // The blurred image shown is 800 pixels wide, not the photo's 60.
        assertEquals(800, shown(editor).getWidth());

        editor.saveButton.performClick();
        // Cancelling the confirmation starts nothing.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(editor).getNextStartedActivity());

        editor.saveButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The write and the start happen after the dialog closes, not during the click, so the
        // test waits for the interstitial count to reach 1 before reading the start.
        Host.idleUntil(() -> editor.interstitialAd.shownCount == 1);

        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(Editor_Share.class.getName(), next.getComponent().getClassName());
        File saved = new File(next.getStringExtra("path"));
        File folder = new File(Environment.getExternalStorageDirectory(), editor.getString(R.string.sdcard_saved));
        assertEquals(folder.getAbsolutePath(), saved.getParentFile().getAbsolutePath());
        assertTrue(saved.getName().endsWith(".jpg"));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // inJustDecodeBounds reads only the header, which is enough to get the MIME type.
        BitmapFactory.decodeFile(saved.getPath(), options);
        assertEquals("image/jpeg", options.outMimeType);
    }

    @Test
    public void aFailedWriteToastsAnErrorAndOpensNoShare() throws Exception {
        saveFailsWithAToastAndNoShare(editor, editor.saveButton);
    }

    /** A file where the saved folder belongs makes the confirmed save's write fail. */
    static void saveFailsWithAToastAndNoShare(Activity editor, View saveButton) throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), editor.getString(R.string.sdcard_saved));
        folder.getParentFile().mkdirs();
        // A plain file at the folder's path means the saved folder cannot be created as a
        // directory, so the confirmed write fails.
        folder.createNewFile();
        saveButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The failure toast appears after the click rather than during it, so the test waits for
        // it.
        Host.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Couldn't save photo, error", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void savedJpegIsCroppedToEveryOpaquePixel() {
        // block() has an opaque area of 10x5, which the saved JPEG must be cropped to.
        editor.capturedBitmap = CutOutTest.block();
        // saveBitmap is called directly, skipping the dialog, and returns the path it wrote.
        Bitmap saved = BitmapFactory.decodeFile(Editor_Blur.saveBitmap(editor));
        assertEquals(10, saved.getWidth());
        assertEquals(5, saved.getHeight());
    }

    @Test
    public void seekBarSetsTheLevelAndItsLabelAndZeroShowsTheOriginal() {
        View bar = editor.sketchSeekBar;
        TextView label = editor.findViewById(R.id.textForSB);

        // Touching the far right sets the maximum 25, giving the label 25 * 100 / 25 = 100 and
        // radius 25; after the touch the label is GONE.
        touchSeekBar(bar, bar.getWidth());
        assertEquals(25, editor.sketchSeekBar.getProgress());
        assertEquals("100", label.getText().toString());
        assertEquals(25, BlurHelper.radius);
        assertEquals(View.GONE, label.getVisibility());

        // At the left end progress 0 gives label 0 and shows the original bitmap instance itself,
        // while blurLevel is 1 rather than 0.
        touchSeekBar(bar, 0);
        assertEquals("0", label.getText().toString());
        assertSame(Editor_Blur.originalBitmap, shown(editor));
        assertEquals(1, editor.blurLevel);
    }

    @Test
    public void swipesStepTheLevelOneAtATimeWithinZeroToTwentyFive() {
        TextView label = editor.findViewById(R.id.textForSB);

        // Three moves left from 15 give 12: label 12 * 4 = 48, and BlurHelper.radius follows the
        // progress.
        swipe(editor.cutImageView, 3, -1);
        assertEquals("48", label.getText().toString());
        assertEquals(12, editor.sketchSeekBar.getProgress());
        assertEquals(12, BlurHelper.radius);

        // Twenty moves right from 12 would pass 25; the level stops at 25.
        swipe(editor.cutImageView, 20, 1);
        assertEquals("100", label.getText().toString());
        assertEquals(25, editor.sketchSeekBar.getProgress());

        // Thirty moves left stop at 0, where the original photo is shown and blurLevel is 1.
        swipe(editor.cutImageView, 30, -1);
        assertEquals("0", label.getText().toString());
        assertEquals(0, editor.sketchSeekBar.getProgress());
        assertSame(Editor_Blur.originalBitmap, shown(editor));
        assertEquals(1, editor.blurLevel);
    }
}
