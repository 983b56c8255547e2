/*
 * Exercises the drip editor Editor_Drip. Setup forces the host offline, grants storage permission,
 * fixes the DripArt/Cuts folder and waits until the cut, background and neon layers have
 * drawables. A picked photo arrives through onActivityResult with drip.requestCode; the tests
 * check that it is cut out, saved as a PNG in the cuts folder and shown, and check the toasts on
 * missing or unwritable input. Request code 1000 returns a folder from Editor_BG whose bg, neon,
 * cut and zmask images replace the layers, although a cut the user picked is kept. Other tests
 * cover the erase dialog's use and delete buttons, dragging the cut, and saving the frame as a
 * JPEG before opening share.
 */
package com.rendavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import app.emoji.DripApplication;
import app.testing.Host;

import com.brarenix.lastact.CutOutTest;
import com.brarenix.lastact.Editor_Share;
import com.dreamApps.drip.art.emoji.background.auto.blur.dslr.effects.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DripEditorTest {
    static final int ORANGE = 0xffff6d00; // R.drawable.cutdrip
    Editor_Drip drip;
    /**
     * Folder where picked cut-outs are saved; tests count its files to see whether a cut was
     * written.
     */
    File cuts;

    @Before
    public void setUp() {
        Host.setOnline(false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        cuts = new File(Environment.getExternalStorageDirectory(), "DripArt/Cuts");
        drip = Host.start(Editor_Drip.class);
        Host.idleUntil(() -> drip.userCutImage.getDrawable() != null && drip.mainBackgroundImage.getDrawable() != null
                && drip.neonFrameImage.getDrawable() != null);
    }

    /**
     * Reads the raw bitmap's middle pixel, e.g. (4, 4) for an 8x8 image; a missing or non-bitmap
     * drawable gives 0, so polling just keeps waiting.
     */
    static int centre(ImageView view) {
        if (!(view.getDrawable() instanceof BitmapDrawable)) {
            return 0;
        }
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /**
     * Renders the view the way it draws on screen, so a mask applied by the view shows in the
     * result, which reading the raw bitmap with centre would miss.
     */
    static Bitmap drawn(View view) {
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(b));
        return b;
    }

    /**
     * Writes an 8x8 PNG even when the name ends in .webp; with leftHalfClear columns 0 to 3 become
     * fully transparent. Parent folders are created first.
     */
    static File png(File file, int color, boolean leftHalfClear) throws Exception {
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        for (int x = 0; leftHalfClear && x < 4; x++) {
            for (int y = 0; y < 8; y++) {
                b.setPixel(x, y, 0);
            }
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void defaultArtIsShownAndTheMaskHidesTheCutOutsideIt() {
        // Centre colour of the default background art.
        assertEquals(0xff4a148c, centre(drip.mainBackgroundImage));
        Bitmap neon = drawn(drip.neonFrameImage);
        assertEquals(0xff00e5ff, neon.getPixel(neon.getWidth() / 2, neon.getHeight() / 20)); // its ring
        // The neon frame is transparent in the middle, where the cut shows through.
        assertEquals(0, neon.getPixel(neon.getWidth() / 2, neon.getHeight() / 2));
        Bitmap cut = drawn(drip.userCutImage);
        Bitmap frame = drawn(drip.pipFrame);
        int w = frame.getWidth();
        int h = frame.getHeight();
        // Row 1 of the bare cut is orange, so the clear pixel at the same spot in the frame comes
        // from the mask.
        assertEquals(ORANGE, cut.getPixel(w / 2, 1));
        assertEquals(0, frame.getPixel(w / 2, 1)); // zmask is clear along its top edge
        assertEquals(ORANGE, frame.getPixel(w / 2, h / 2));
    }

    @Test
    public void pickedPhotoIsCutOutSavedAsPngInCutsAndShown() throws Exception {
        // Host.pickedImage supplies a content URI for the test photo.
        drip.onActivityResult(drip.requestCode, Activity.RESULT_OK, new Intent().setData(Host.pickedImage(CutOutTest.photo())));
        // Waits for exactly one saved cut and for the shown cut's centre to be red.
        Host.idleUntil(() -> cuts.list() != null && cuts.list().length == 1 && centre(drip.userCutImage) == Color.RED);

        File saved = cuts.listFiles()[0];
        assertTrue(saved.getName().endsWith(".png"));
        Bitmap cut = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(Color.RED, cut.getPixel(cut.getWidth() / 2, cut.getHeight() / 2));
        // The cut-out is trimmed smaller than the source in both dimensions.
        assertTrue(cut.getWidth() < drip.sourceBitmap.getWidth() && cut.getHeight() < drip.sourceBitmap.getHeight());
    }

    @Test
    public void noPhotoOrNoFileAfterAGoodPickShowsAToastSavesNoCutAndClosesTheDialog() throws Exception {
        Intent picked = new Intent().setData(Host.pickedImage(CutOutTest.photo()));
        // A good pick first, so there is one saved cut to compare against.
        drip.onActivityResult(drip.requestCode, Activity.RESULT_OK, picked);
        Host.idleUntil(() -> !drip.loadingDialog.isShowing());

        // An intent with no data: no photo was chosen.
        drip.onActivityResult(drip.requestCode, Activity.RESULT_OK, new Intent());
        Host.idleUntil(() -> !drip.loadingDialog.isShowing());

        assertEquals(drip.getString(R.string.please_select_picture), ShadowToast.getTextOfLatestToast());
        // Still only the first cut: the empty pick saved nothing.
        assertEquals(1, cuts.list().length);

        // A cloud photo: the media store has no file path for it.
        Host.MediaStoreProvider.path = null;
        ShadowToast.reset();
        // The same intent as the good pick, so only the missing media path differs.
        drip.onActivityResult(drip.requestCode, Activity.RESULT_OK, picked);
        Host.idleUntil(() -> !drip.loadingDialog.isShowing());

        assertEquals(drip.getString(R.string.please_select_picture), ShadowToast.getTextOfLatestToast());
        assertEquals(1, cuts.list().length);
    }

    @Test
    public void aFailedWriteToastsAnErrorAndNeitherShowsTheCutNorOpensShare() throws Exception {
        // Files where the cuts and saved folders belong make every write there fail.
        cuts.getParentFile().mkdirs();
        cuts.createNewFile();
        new File(cuts.getParentFile(), "Saved").createNewFile();
        drip.onActivityResult(drip.requestCode, Activity.RESULT_OK, new Intent().setData(Host.pickedImage(CutOutTest.photo())));
        Host.idleUntil(() -> !drip.loadingDialog.isShowing());

        assertEquals("Couldn't save photo, error", ShadowToast.getTextOfLatestToast());
        // The failed save leaves the editor without a user cut.
        assertFalse(drip.hasUserCut);
        ShadowToast.reset();
        drip.findViewById(R.id.btnSave).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Couldn't save photo, error", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(drip).getNextStartedActivity());
    }

    @Test
    public void backgroundOpensTheChooserAndItsFolderIsShownWithItsMask() throws Exception {
        drip.findViewById(R.id.img_editor_background).performClick();
        // The chooser is started for a result with request code 1000, and the flag is set for it.
        ShadowActivity.IntentForResult asked = shadowOf(drip).getNextStartedActivityForResult();
        assertEquals(Editor_BG.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(1000, asked.requestCode);
        assertTrue(DripApplication.enabled);

        File folder = new File(Environment.getExternalStorageDirectory(), "pack");
        png(new File(folder, "bg.webp"), Color.GREEN, false);
        png(new File(folder, "neon.webp"), Color.BLUE, false);
        png(new File(folder, "cut.webp"), Color.YELLOW, false);
        // The mask is white on its right half and transparent on its left.
        png(new File(folder, "zmask.webp"), Color.WHITE, true);
        // Kept so the wait can tell that a new mask object has been installed.
        BitmapDrawable firstMask = (BitmapDrawable) drip.pipFrame.mask;
        drip.onActivityResult(1000, Activity.RESULT_OK, new Intent().putExtra("path", folder.getPath()));
        Host.idleUntil(() -> drip.pipFrame.mask != firstMask && centre(drip.mainBackgroundImage) == Color.GREEN
                && centre(drip.neonFrameImage) == Color.BLUE && centre(drip.userCutImage) == Color.YELLOW);

        // Handling the result clears the flag again.
        assertFalse(DripApplication.enabled);
        Bitmap frame = drawn(drip.pipFrame);
        int y = frame.getHeight() / 2;
        // At 1/8 of the width the mask is transparent, so the frame is clear; at 7/8 the yellow
        // cut shows.
        assertEquals(0, frame.getPixel(frame.getWidth() / 8, y));
        assertEquals(Color.YELLOW, frame.getPixel(frame.getWidth() * 7 / 8, y));
    }

    /**
     * Opens the erase dialog, waits until the grid has one child per saved cut, taps the tile at
     * position and returns the dialog that tap raised.
     */
    AlertDialog tapCut(int position) {
        drip.findViewById(R.id.img_editor_erase_images).performClick();
        Host.idleUntil(() -> drip.cutDialog.isShowing() && drip.cutGrid.getChildCount() == drip.cutAdapter.getCount());
        drip.cutGrid.getChildAt(position).findViewById(R.id.imgItemBorder).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void eraseListsSavedCutsToUseOrDelete() throws Exception {
        // The grid's order is not fixed here, so the expected colour is worked out from the path
        // at position 0.
        png(new File(cuts, "1.png"), Color.RED, false);
        png(new File(cuts, "2.png"), Color.BLUE, false);

        AlertDialog ask = tapCut(0);
        assertEquals(2, drip.cutAdapter.getCount());
        File used = new File(drip.cutAdapter.imagePaths.get(0));
        int usedColor = used.getName().equals("1.png") ? Color.RED : Color.BLUE;
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idleUntil(() -> centre(drip.userCutImage) == usedColor);
        assertFalse(drip.cutDialog.isShowing());

        // A background chosen later keeps the cut the user picked.
        File folder = new File(Environment.getExternalStorageDirectory(), "pack");
        png(new File(folder, "bg.webp"), Color.GREEN, false);
        png(new File(folder, "cut.webp"), Color.YELLOW, false);
        // The folder has only bg and cut images.
        drip.onActivityResult(1000, Activity.RESULT_OK, new Intent().putExtra("path", folder.getPath()));
        Host.idleUntil(() -> centre(drip.mainBackgroundImage) == Color.GREEN);
        // The folder's yellow cut.webp does not replace the cut the user chose.
        assertEquals(usedColor, centre(drip.userCutImage));

        ask = tapCut(1);
        File deleted = new File(drip.cutAdapter.imagePaths.get(1));
        // The negative button deletes the other cut; the one in use survives.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.idleUntil(() -> !deleted.exists());
        assertTrue(used.exists());
        assertFalse(drip.cutDialog.isShowing());
        assertEquals("Creation deleted.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCutFollowsTheFinger() {
        View cut = drip.userCutImage;
        float x = cut.getX();
        float y = cut.getY();
        long t = SystemClock.uptimeMillis();
        // Down at (100, 100), then a move to (130, 85): a delta of +30 in x and -15 in y.
        cut.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        cut.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 130, 85, 0));

        assertEquals(x + 30, cut.getX(), 0.01);
        assertEquals(y - 15, cut.getY(), 0.01);
    }

    @Test
    public void saveAsksThenWritesTheFrameAsJpegAndOpensShare() {
        drip.findViewById(R.id.btnSave).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idleUntil(() -> shadowOf(drip).peekNextStartedActivity() != null);

        Intent share = shadowOf(drip).getNextStartedActivity();
        assertEquals(Editor_Share.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getStringExtra("path"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "DripArt/Saved"), saved.getParentFile());
        // Reads only the header, which gives the MIME type and size without decoding pixels.
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.getPath(), o);
        assertEquals("image/jpeg", o.outMimeType);
        // The JPEG matches mainFrame's size exactly.
        assertEquals(drip.mainFrame.getWidth(), o.outWidth);
        assertEquals(drip.mainFrame.getHeight(), o.outHeight);
    }
}
