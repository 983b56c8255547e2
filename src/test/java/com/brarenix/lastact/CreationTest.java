/*
 * Robolectric tests of the saved-creations album. saved() writes small blue JPEGs into the
 * external-storage folder named by R.string.sdcard_saved, and each test then starts
 * Editor_Creation and checks its grid. Setup runs offline with the storage-write permission
 * granted. The tests cover tapping grid items, which opens Editor_Share with the file path, the
 * interstitial counter, and a reload on resume when files appear after the first load.
 */
package com.brarenix.lastact;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import app.testing.Host;

import com.dreamApps.drip.art.emoji.background.auto.blur.dslr.effects.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CreationTest {

    @Before
    public void setUp() {
        Host.setOnline(false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A saved creation: a small JPEG in the saved folder, as the editors write it. */
    static File saved(String name) throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(),
                RuntimeEnvironment.getApplication().getString(R.string.sdcard_saved));
        // mkdirs returns false when the folder already exists; the result is ignored, so calling
        // saved() several times in one test works.
        folder.mkdirs();
        File file = new File(folder, name);
        // ShareTest shows this file and asserts a 30x20 image, so changing the size here breaks
        // that test too.
        Bitmap bitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void gridShowsTheSavedImagesAndATapOpensShareWithItsPath() throws Exception {
        File first = saved("1.jpg");
        File second = saved("2.jpg");
        Editor_Creation album = Host.start(Editor_Creation.class);
        // The grid fills after start rather than at once, so the test waits for both children
        // before clicking.
        Host.idleUntil(() -> album.albumGrid.getChildCount() == 2);

        Set<String> opened = new HashSet<>();
        // getNextStartedActivity removes the start it returns, so each pass of the loop reads only
        // the start caused by its own click.
        for (int i = 0; i < 2; i++) {
            album.albumGrid.getChildAt(i).findViewById(R.id.ivGalleryItem).performClick();
            Intent next = shadowOf(album).getNextStartedActivity();
            assertEquals(Editor_Share.class.getName(), next.getComponent().getClassName());
            opened.add(next.getStringExtra("path"));
        }
        // Comparing sets ignores the order in which the album lists the folder's files.
        assertEquals(Set.of(first.getAbsolutePath(), second.getAbsolutePath()), opened);
        // Two taps on the grid must show the interstitial only once.
        assertEquals(1, album.interstitialAd.shownCount);
    }

    @Test
    public void aMissingFolderGivesAnEmptyGridAndResumeReloadsIt() throws Exception {
        // setup() runs create, start and resume before saved() has been called in this test, so
        // the first load finds no folder and yields an empty adapter.
        ActivityController<Editor_Creation> controller = Robolectric.buildActivity(Editor_Creation.class).setup();
        Editor_Creation album = controller.get();
        assertEquals(0, album.albumGrid.getAdapter().getCount());

        saved("1.jpg");
        // The count going from 0 to 1 across pause and resume shows that the adapter rereads the
        // folder on resume, not only in onCreate.
        controller.pause().resume();
        assertEquals(1, album.albumGrid.getAdapter().getCount());
    }
}
