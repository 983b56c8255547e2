/*
 * Tests the background chooser Editor_BG, whose six category rows are filled from DripCatalog
 * preview lists. Setup forces the host offline, clears DripApplication.enabled and waits until all
 * six adapters exist. In these tests the flag decides what a tap on a cached item does: with it
 * set the screen finishes with the folder path as its result, and without it the drip editor is
 * started. download() runs ZipDownloadTask against a local HTTP server, and the zip tests check
 * unpacking, the returned path and the failure toast; back press is checked to cancel and clear
 * the flag.
 */
package com.rendavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import app.drip.catalog.DripCatalog;
import app.emoji.DripApplication;
import app.testing.Host;

import com.dreamApps.drip.art.emoji.background.auto.blur.dslr.effects.R;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BackgroundsTest {
    Editor_BG screen;

    @Before
    public void setUp() {
        Host.setOnline(false);
        DripApplication.enabled = false;
        screen = Host.start(Editor_BG.class);
        Host.idleUntil(() -> screen.glitchAdapter != null && screen.dripartAdapter != null && screen.waterColorAdapter != null
                && screen.geometricAdapter != null && screen.tropicalAdapter != null && screen.loveAdapter != null);
    }

    /**
     * Waits until the row has laid out a holder at position, so it also serves as a check that the
     * item binds.
     */
    View item(EmptyRecyclerView row, int position) {
        Host.idleUntil(() -> row.findViewHolderForAdapterPosition(position) != null);
        return row.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Children go first because File.delete fails on a non-empty directory; listFiles returns null
     * for a plain or missing file, which skips the loop.
     */
    static void delete(File file) {
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        file.delete();
    }

    @Test
    public void sixRowsAreFilledFromTheirCatalogFiles() {
        // Parallel arrays: index i in each one refers to the same category.
        String[] names = {"dripart", "watercolor", "geometric", "tropical", "love", "glitch"};
        int[] ids = {R.id.recyleview_Dripart, R.id.recyleview_WaterColor, R.id.recyleview_Geometric,
                R.id.recyleview_Tropical, R.id.recyleview_Love, R.id.recyleview_Glitch};
        EmptyRecyclerView[] rows = {screen.dripartRecycler, screen.waterColorRecycler, screen.geometricRecycler,
                screen.tropicalRecycler, screen.loveRecycler, screen.glitchRecycler};
        List<?>[] shown = {screen.dripartAdapter.paths, screen.waterColorAdapter.paths, screen.geometricAdapter.paths,
                screen.tropicalAdapter.paths, screen.loveAdapter.paths, screen.glitchAdapter.paths};
        List<?>[] previews = {DripCatalog.dripartPreviews, DripCatalog.waterColorPreviews, DripCatalog.geometricPreviews,
                DripCatalog.tropicalPreviews, DripCatalog.lovePreviews, DripCatalog.glitchPreviews};
        List<?>[] zips = {DripCatalog.dripartBackgrounds, DripCatalog.waterColorBackgrounds, DripCatalog.geometricBackgrounds,
                DripCatalog.tropicalBackgrounds, DripCatalog.loveBackgrounds, DripCatalog.glitchBackgrounds};
        List<?>[] pro = {DripCatalog.dripartIsPro, DripCatalog.waterColorIsPro, DripCatalog.geometricIsPro,
                DripCatalog.tropicalIsPro, DripCatalog.loveIsPro, DripCatalog.glitchIsPro};
        for (int i = 0; i < rows.length; i++) {
            String name = names[i];
            assertEquals(screen.findViewById(ids[i]), rows[i]);
            assertEquals(View.VISIBLE, rows[i].getVisibility());
            assertEquals(3, rows[i].getAdapter().getItemCount());
            assertEquals(previews[i], shown[i]);
            // The third preview path ends in e.g. "love/preview/l3.png", built from the category
            // name and its first letter.
            assertTrue(name, ((String) previews[i].get(2)).endsWith(name + "/preview/" + name.charAt(0) + "3.png"));
            // Likewise the third zip path, e.g. "glitch/bg/g3.zip".
            assertTrue(name, ((String) zips[i].get(2)).endsWith(name + "/bg/" + name.charAt(0) + "3.zip"));
            // In each category only the second item is marked pro.
            assertEquals(List.of(false, true, false), pro[i]);
            item(rows[i], 2);
        }
    }

    @Test
    public void cachedItemReturnsItsFolderOrOpensTheEditor() throws Exception {
        // A d1 folder holding bg.webp makes the first dripart item count as downloaded; the rebind
        // below hides its download icon.
        File d1 = new File(DripApplication.effectDir, "d1");
        d1.mkdirs();
        new File(d1, "bg.webp").createNewFile();
        screen.dripartAdapter.notifyDataSetChanged();
        // Set after setUp so this tap returns the folder as a result instead of opening the
        // editor.
        DripApplication.enabled = true;
        View cached = item(screen.dripartRecycler, 0);
        assertEquals(View.GONE, cached.findViewById(R.id.img_dowenoad).getVisibility());
        assertEquals(View.VISIBLE, item(screen.dripartRecycler, 1).findViewById(R.id.img_dowenoad).getVisibility());

        cached.findViewById(R.id.view_list_item_video_click).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The result carries the cached folder's path, not a file inside it.
        assertEquals(d1.getPath(), shadowOf(screen).getResultIntent().getStringExtra("path"));

        File g2 = new File(DripApplication.glitchDir, "g2");
        g2.mkdirs();
        new File(g2, "bg.webp").createNewFile();
        // Cleared so the second screen takes the other branch and starts Editor_Drip.
        DripApplication.enabled = false;
        // A new screen is needed because the first one is already finishing.
        Editor_BG other = Host.start(Editor_BG.class);
        Host.idleUntil(() -> other.glitchAdapter != null);
        item(other.glitchRecycler, 1).findViewById(R.id.view_list_item_video_click).performClick();
        Intent editor = shadowOf(other).getNextStartedActivity();
        assertEquals(Editor_Drip.class.getName(), editor.getComponent().getClassName());
        assertEquals(g2.getPath(), editor.getStringExtra("path"));
        // The folders sit on shared storage, so they are removed to keep other tests starting
        // uncached.
        delete(d1);
        delete(g2);
    }

    @Test
    public void uncachedItemOfflineOnlyToasts() {
        // Ensures the third love item is uncached before the offline tap.
        delete(new File(DripApplication.loveDir, "l3"));
        item(screen.loveRecycler, 2).findViewById(R.id.view_list_item_video_click).performClick();

        assertEquals("Please check your data connection !!!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }

    /**
     * Each entry holds its own name as bytes so an extracted file can be checked by content;
     * "../evil.webp" names a file one level above the unpack folder.
     */
    static byte[] zip() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            for (String name : new String[]{"bg.webp", "neon.webp", "../evil.webp"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write(name.getBytes());
                out.closeEntry();
            }
        }
        return zip.toByteArray();
    }

    /**
     * Turns the host online and sets the result flag before starting, so a successful download
     * finishes the screen with a path; the dialog is shown first so its dismissal can be asserted.
     */
    void download(HttpServer server, String path) {
        Host.setOnline(true);
        DripApplication.enabled = true;
        // The pack folder is expected under this directory, named after the zip.
        DripApplication.emojiPath = new File(Environment.getExternalStorageDirectory(), "packs").getPath();
        screen.progressDialog = new android.app.ProgressDialog(screen);
        screen.progressDialog.show();
        screen.new ZipDownloadTask().execute(Host.address(server, path));
    }

    @Test
    public void downloadedZipIsUnpackedIntoItsFolderAndReturned() throws Exception {
        HttpServer server = Host.serve("/bg/p1.zip", zip());
        File packs = new File(Environment.getExternalStorageDirectory(), "packs");
        try {
            download(server, "/bg/p1.zip");
            // Finishing is the sign that the result has been set.
            Host.idleUntil(() -> screen.isFinishing());
        } finally {
            server.stop(0);
        }

        // "/bg/p1.zip" unpacks into packs/p1: the zip's name without its extension.
        File folder = new File(packs, "p1");
        assertEquals(folder.getPath(), shadowOf(screen).getResultIntent().getStringExtra("path"));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The file's content equals its entry name, as written by zip().
        assertEquals("bg.webp", new String(Files.readAllBytes(new File(folder, "bg.webp").toPath())));
        assertTrue(new File(folder, "neon.webp").isFile());
        // The parent-relative entry is not written beside the pack folder.
        assertFalse(new File(packs, "evil.webp").exists());
        // No archive is left in packs after unpacking.
        assertFalse(new File(packs, "p1.zip").exists());
        assertFalse(screen.progressDialog.isShowing());
    }

    @Test
    public void aMissingOrDroppedDownloadToastsAndNeitherReturnsNorOpensAFolder() throws Exception {
        // Served with dropped set, so p2 is cut off mid-transfer, while none.zip is not served at
        // all.
        HttpServer server = Host.serve("/bg/p2.zip", zip(), true);
        try {
            for (String path : new String[]{"/bg/none.zip", "/bg/p2.zip"}) {
                // Reset so the wait below sees only this round's toast.
                ShadowToast.reset();
                download(server, path);
                Host.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);

                assertEquals("Please check your data connection !!!", ShadowToast.getTextOfLatestToast());
                assertFalse(screen.progressDialog.isShowing());
                assertFalse(screen.isFinishing());
                assertNull(shadowOf(screen).getNextStartedActivity());
            }
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void backReturnsCanceledWhenAskedForAResult() {
        // Set as when the screen is opened for a result; back press must both cancel and clear it.
        DripApplication.enabled = true;
        screen.onBackPressed();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertFalse(DripApplication.enabled);
    }
}
