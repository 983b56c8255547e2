/*
 * Tests how the home screen handles a picked photo. photo() writes a 60x40 white PNG with a 20x20
 * red square, Host.pickedImage turns it into a Uri, and onActivityResult is called directly with
 * emojiRequestCode or dslrRequestCode. The emoji path passes its cut-out to Editor_Emoji through a
 * static field, and the DSLR path sets Editor_Blur.maskBitmap. block() feeds the checks of
 * cropTransparentBorders. The last test covers a result with no data and a Uri the media store has
 * no file path for.
 */
package com.brarenix.lastact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;

import app.testing.Host;

import com.dreamApps.drip.art.emoji.background.auto.blur.dslr.effects.R;
import com.mibenex.emoji.Editor_Blur;
import com.mibenex.emoji.Editor_Emoji;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CutOutTest {
    /**
     * A fresh home screen is started in setUp for each test; the tests call its result handler
     * directly instead of going through the picker.
     */
    Editor_Slash home;

    @Before
    public void setUp() {
        Host.setOnline(false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home = Host.start(Editor_Slash.class);
    }

    /** A white photo with a red square: the cut-out is the square. */
    public static File photo() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        // The square spans x 20..39 and y 10..29, so the centre of the photo is red and its
        // corners are white.
        for (int x = 20; x < 40; x++) {
            for (int y = 10; y < 30; y++) {
                bitmap.setPixel(x, y, Color.RED);
            }
        }
        File file = new File(Environment.getExternalStorageDirectory(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void pickedPhotoIsCutOutAndOpensTheEmojiEditor() throws Exception {
        Intent data = new Intent().setData(Host.pickedImage(photo()));
        // The Intent carries only the data Uri, which is what a picker result would hold.
        home.onActivityResult(home.emojiRequestCode, Activity.RESULT_OK, data);

        assertNotNull(((BitmapDrawable) home.previewView.getDrawable()).getBitmap());
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(Editor_Emoji.class.getName(), next.getComponent().getClassName());
        // The cut-out reaches Editor_Emoji through a static field, not the Intent extras, so it is
        // read from there after the start.
        Bitmap cut = Editor_Emoji.cutoutBitmap;
        // A corner value of 0 (fully transparent) shows the white was removed, and the red centre
        // shows the square was kept.
        assertEquals(0, cut.getPixel(0, 0));
        assertEquals(Color.RED, cut.getPixel(cut.getWidth() / 2, cut.getHeight() / 2));
    }

    @Test
    public void pickedPhotoOpensTheBlurEditorForDslr() throws Exception {
        Intent data = new Intent().setData(Host.pickedImage(photo()));
        home.onActivityResult(home.dslrRequestCode, Activity.RESULT_OK, data);

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(Editor_Blur.class.getName(), next.getComponent().getClassName());
        assertNotNull(Editor_Blur.maskBitmap);
    }

    /** A transparent 40x30 bitmap whose opaque pixels span x 10..19 and y 5..9. */
    public static Bitmap block() {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // The opaque area is 10 pixels wide (x 10..19) and 5 high (y 5..9), so a tight crop gives
        // 10x5.
        for (int x = 10; x < 20; x++) {
            for (int y = 5; y < 10; y++) {
                bitmap.setPixel(x, y, Color.RED);
            }
        }
        return bitmap;
    }

    @Test
    public void cropKeepsEveryOpaquePixelAndLeavesAnEmptyBitmap() {
        Bitmap cropped = Editor_Slash.cropTransparentBorders(home, block());
        assertEquals(10, cropped.getWidth());
        assertEquals(5, cropped.getHeight());

        Bitmap empty = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // With no opaque pixel there is nothing to crop to, and the very same bitmap instance is
        // returned.
        assertSame(empty, Editor_Slash.cropTransparentBorders(home, empty));
    }

    @Test
    public void noPhotoOrNoFileAfterAGoodPickShowsAToastOpensNoEditorAndClosesTheDialog() throws Exception {
        Uri picked = Host.pickedImage(photo());
        // A good pick runs first and its Editor_Blur start is popped here, so the null checks
        // below see only starts caused by the failing results.
        home.onActivityResult(home.dslrRequestCode, Activity.RESULT_OK, new Intent().setData(picked));
        assertNotNull(shadowOf(home).getNextStartedActivity());

        // An Intent with no data Uri, as when the user comes back without choosing.
        home.onActivityResult(home.emojiRequestCode, Activity.RESULT_OK, new Intent());

        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(home.getString(R.string.please_select_picture), ShadowToast.getTextOfLatestToast());
        // The progress dialog must also be closed on this failure path.
        assertFalse(home.progressDialog.isShowing());

        // A cloud photo: the media store has no file path for it.
        Host.MediaStoreProvider.path = null;
        ShadowToast.reset();
        home.onActivityResult(home.dslrRequestCode, Activity.RESULT_OK, new Intent().setData(picked));

        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(home.getString(R.string.please_select_picture), ShadowToast.getTextOfLatestToast());
        assertFalse(home.progressDialog.isShowing());
    }
}
