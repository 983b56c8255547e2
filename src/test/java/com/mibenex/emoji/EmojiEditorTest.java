/*
 * Drives the emoji editor activity under Robolectric. Setup grants storage permission, forces the
 * host offline, installs a photo and its cut-out as the editor's static source bitmaps, deletes
 * two cached emoji files and waits until the strip has bound three items. The tests cover saving
 * (confirmation dialog, interstitial, then a share intent), the level gestures and seek bar, and
 * the three ways a strip item behaves: shown from cache, refused offline, or fetched from a local
 * HTTP server. emojiPng and emojiShown let a test recognise the emoji by its uniform EMOJI fill at
 * pixel (0, 0).
 */
package com.mibenex.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.emoji.DripApplication;
import app.testing.Host;

import com.brarenix.lastact.CutOutTest;
import com.brarenix.lastact.Editor_Share;
import com.dreamApps.drip.art.emoji.background.auto.blur.dslr.effects.R;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EmojiEditorTest {
    /**
     * Fill colour of the test emoji; emojiShown compares the top-left pixel against it, and the
     * PNG encoding in emojiPng is lossless, so an opaque value survives the round trip exactly.
     */
    static final int EMOJI = 0xFF2040C0;
    Editor_Emoji editor;

    @Before
    public void setUp() {
        // Granted before Host.start so the permission is already held when the activity is
        // created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Offline by default so a tap on an uncached item takes the data-connection toast path;
        // the download test feeds bytes through ImageDownloader directly instead.
        Host.setOnline(false);
        Bitmap[] bitmaps = BlurEditorTest.photoAndCutOut();
        // Assigned before Host.start so the editor finds its source images the moment it is
        // created.
        Editor_Emoji.originalBitmap = bitmaps[0];
        Editor_Emoji.cutoutBitmap = bitmaps[1];
        // Removing e1 and e3 makes each test begin with those two catalog items uncached; e2 is
        // not touched here, and one test relies on it staying uncached.
        new File(DripApplication.emojiDir, "e1.png").delete();
        new File(DripApplication.emojiDir, "e3.png").delete();
        editor = Host.start(Editor_Emoji.class);
        // Waits until all three catalog entries are bound, so item(position) finds a holder for
        // positions 0 to 2.
        Host.idleUntil(() -> editor.recyclerView != null && editor.recyclerView.getChildCount() == 3);
    }

    /**
     * A 10x10 image filled with EMOJI, PNG-encoded at quality 100; it serves both as the cached
     * file and as the body the local server sends.
     */
    static byte[] emojiPng() {
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(EMOJI);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * False for a placeholder, a non-bitmap drawable or a differently coloured bitmap, so it can
     * be polled by Host.idleUntil without throwing.
     */
    boolean emojiShown() {
        Drawable d = editor.emojiView.getDrawable();
        return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getPixel(0, 0) == EMOJI;
    }

    /**
     * findViewHolderForAdapterPosition gives null for a position that is not laid out, which would
     * throw here, so callers wait for the strip to bind first.
     */
    View item(int position) {
        RecyclerView.ViewHolder holder = editor.recyclerView.findViewHolderForAdapterPosition(position);
        return holder.itemView;
    }

    @Test
    public void saveWritesAJpegAndOpensShare() {
        TextView label = editor.findViewById(R.id.textForSB);
        // The label reads "60" before any gesture; the swipe test starts from this value.
        assertEquals("60", label.getText().toString());

        editor.saveButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The share intent is read only after the interstitial's shownCount reaches 1.
        Host.idleUntil(() -> editor.interstitialAd.shownCount == 1);

        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(Editor_Share.class.getName(), next.getComponent().getClassName());
        File saved = new File(next.getStringExtra("path"));
        File folder = new File(Environment.getExternalStorageDirectory(), editor.getString(R.string.sdcard_saved));
        // The JPEG lands directly inside the sdcard_saved folder under external storage.
        assertEquals(folder.getAbsolutePath(), saved.getParentFile().getAbsolutePath());
        assertTrue(saved.length() > 0);

        // The crop keeps every opaque pixel of what is saved.
        editor.snapshot = CutOutTest.block();
        // saveBitmap returns the written file's path; decoding it shows the crop came out 10 wide
        // and 5 tall for the CutOutTest block.
        Bitmap cropped = BitmapFactory.decodeFile(Editor_Emoji.saveBitmap(editor));
        assertEquals(10, cropped.getWidth());
        assertEquals(5, cropped.getHeight());
    }

    @Test
    public void aFailedWriteToastsAnErrorAndOpensNoShare() throws Exception {
        // The shared BlurEditorTest scenario runs the failing-write case against this editor's
        // save button.
        BlurEditorTest.saveFailsWithAToastAndNoShare(editor, editor.saveButton);
    }

    @Test
    public void swipesAndSeekBarSetTheLevelWithinZeroToTwentyFive() {
        TextView label = editor.findViewById(R.id.textForSB);

        // Two upward steps raise the seek bar to 17, and the label to "68".
        BlurEditorTest.swipe(editor.cutPhotoView, 2, 1);
        assertEquals("68", label.getText().toString());
        assertEquals(17, editor.sketchSeekBar.getProgress());

        // Thirty downward steps overrun the range, so the level stops at 1 and the label reads
        // "0".
        BlurEditorTest.swipe(editor.cutPhotoView, 30, -1);
        assertEquals("0", label.getText().toString());
        assertEquals(1, editor.progress);
        // Identity comparison: at this level the blur layer holds the original bitmap object
        // itself, not a blurred copy.
        assertTrue(((BitmapDrawable) editor.blurBackground.getDrawable()).getBitmap() == Editor_Emoji.originalBitmap);

        // A touch at the bar's full width drives it to its maximum of 25, shown as "100".
        BlurEditorTest.touchSeekBar(editor.sketchSeekBar, editor.sketchSeekBar.getWidth());
        assertEquals("100", label.getText().toString());
        assertEquals(25, editor.progress);
    }

    @Test
    public void stripListsTheCatalogAndATapShowsACachedEmoji() throws Exception {
        assertEquals(3, editor.recyclerView.getAdapter().getItemCount());
        DripApplication.emojiDir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(DripApplication.emojiDir, "e1.png"))) {
            out.write(emojiPng());
        }
        // Rebinding lets item 0 see the file just written; the wait covers binding that happens
        // after this call returns.
        editor.adapter.notifyDataSetChanged();
        Host.idleUntil(() -> item(0).findViewById(R.id.img_dowenoad).getVisibility() == View.GONE);
        // e2 was never written, so its download icon stays visible.
        assertEquals(View.VISIBLE, item(1).findViewById(R.id.img_dowenoad).getVisibility());

        // The host is still offline, so this emoji can only come from the cached file.
        item(0).findViewById(R.id.view_list_item_video_click).performClick();
        Host.idleUntil(this::emojiShown);
    }

    @Test
    public void anUncachedEmojiToastsOfflineAndDownloadsOnline() throws Exception {
        // Position 2 is e3, deleted in setUp, so offline this tap only toasts.
        item(2).findViewById(R.id.view_list_item_video_click).performClick();
        assertEquals("Please check your data connection !!!", ShadowToast.getTextOfLatestToast());
        assertFalse(emojiShown());

        File cached = new File(DripApplication.emojiDir, "e3.png");
        // Points emojiPath at the directory that holds cached, which the existence checks below
        // rely on.
        DripApplication.emojiPath = DripApplication.emojiDir.getAbsolutePath();
        // Two rounds against the same path: the first server drops the connection, the second
        // sends the whole PNG.
        for (boolean dropped : new boolean[]{true, false}) {
            HttpServer server = Host.serve("/emoji/bg/e3.png", emojiPng(), dropped);
            try {
                // A fresh dialog each round; the download closing it, on failure as well as
                // success, is what the wait below detects.
                editor.downloadDialog = new ProgressDialog(editor);
                editor.downloadDialog.show();
                editor.new ImageDownloader().execute(Host.address(server, "/emoji/bg/e3.png"));
                Host.idleUntil(() -> !editor.downloadDialog.isShowing());
            } finally {
                server.stop(0);
            }
            // A dropped connection leaves nothing in the cache.
            assertEquals(!dropped, cached.exists());
        }
        // After the good round the downloaded emoji is displayed as well as cached.
        Host.idleUntil(this::emojiShown);
        assertTrue(cached.length() > 0);
    }
}
