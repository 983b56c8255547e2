/*
 * Tests the promo grid and its JSON fetch under Robolectric. The adapter test writes real PNG
 * icons to external storage, waits for Glide to show one, then swaps the catalog's lists to show
 * that a tap still uses the package list captured when the adapter was built. The home screen test
 * compares the online and offline layouts, and the parser tests run against Host's loopback
 * server, including after it stops.
 */
package app.promo.ads.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import app.drip.catalog.DripCatalog;
import app.testing.Host;

import com.brarenix.lastact.Editor_Slash;
import com.dreamApps.drip.art.emoji.background.auto.blur.dslr.effects.R;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PromoGridTest {

    /**
     * Writes an 8 x 8 blue PNG under external storage and returns the file, giving Glide a real
     * image path to decode.
     */
    static File icon(String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = new File(Environment.getExternalStorageDirectory(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void theExitPanelGridShowsTheIconsAndATapSendsThatAppsStoreLinkAfterAnotherScreensLoad() throws Exception {
        Host.setOnline(false);
        Editor_Slash home = Host.start(Editor_Slash.class);
        DripCatalog.iconList = new ArrayList<>(Arrays.asList(icon("a.png").getPath(), icon("b.png").getPath()));
        DripCatalog.packageList = new ArrayList<>(Arrays.asList("com.app.a", "com.app.b"));
        // Home is the listener, so the tap's link reaches its onAdClick, which the asserts below
        // show starts a VIEW intent with that link.
        AdsAdapter adapter = new AdsAdapter(home, R.layout.items_ads, DripCatalog.iconList, home);

        // Position 1 means the link must come from the second package, com.app.b.
        View second = adapter.getView(1, null, home.adsGridView);
        ImageView image = second.findViewById(R.id.imgAdsIcon);
        // Glide loads off the main thread; waiting for the drawable makes sure the view is fully
        // bound before the lists change.
        Host.idleUntil(() -> image.getDrawable() != null);
        // The share screen's load task replaces the catalog's lists with its own.
        DripCatalog.iconList = new ArrayList<>(Arrays.asList("x.png", "y.png"));
        DripCatalog.packageList = new ArrayList<>(Arrays.asList("com.share.x", "com.share.y"));
        // The click builds the link from the list captured at construction, giving com.app.b
        // rather than com.share.y.
        second.performClick();

        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.app.b", store.getDataString());
    }

    @Test
    public void homeOnlineBindsAFreshListWhenTheFetchFailsAndOfflineShowsTheNotice() {
        // Stale lists are set first, so an empty grid afterwards shows that home bound a fresh
        // list instead of these.
        DripCatalog.iconList = new ArrayList<>(Arrays.asList("stale.png"));
        DripCatalog.packageList = new ArrayList<>(Arrays.asList("com.stale"));
        Host.setOnline(true);
        Editor_Slash online = Host.start(Editor_Slash.class);
        Host.idleUntil(() -> online.adsAdapter != null);

        // An empty adapter with the notice still hidden: a failed fetch while online differs from
        // being offline.
        assertEquals(0, online.adsGridView.getAdapter().getCount());
        assertEquals(View.GONE, online.dataTextView.getVisibility());

        Host.setOnline(false);
        Editor_Slash offline = Host.start(Editor_Slash.class);
        assertEquals(View.GONE, offline.adsGridView.getVisibility());
        assertEquals(View.VISIBLE, offline.dataTextView.getVisibility());
    }

    @Test
    public void getJsonParsesTheServedBody() throws Exception {
        String body = "{\"Applications\":[{\"Icon\":\"http://127.0.0.1/i.png\",\"Package\":\"com.app.a\"}]}";
        HttpServer server = Host.serve("/ads.json", body.getBytes(StandardCharsets.UTF_8));
        try {
            JSONObject json = new JsonParser().getJson(Host.address(server, "/ads.json"));

            JSONArray apps = json.getJSONArray("Applications");
            assertEquals(1, apps.length());
            assertEquals("com.app.a", apps.getJSONObject(0).getString("Package"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void getJsonGivesNullOnAnyFailure() throws Exception {
        HttpServer server = Host.serve("/ads.json", "<html>not json".getBytes(StandardCharsets.UTF_8));
        String address = Host.address(server, "/ads.json");
        try {
            JsonParser parser = new JsonParser();
            // Three kinds of failure each give null: a body that is not JSON, a path the server
            // does not answer, and a string that is not an address.
            assertNull(parser.getJson(address));
            assertNull(parser.getJson(Host.address(server, "/missing.json")));
            assertNull(parser.getJson("not an address"));
        } finally {
            server.stop(0);
        }
        // Once stopped, the port no longer answers, so even the address that served a body gives
        // null.
        assertNull(new JsonParser().getJson(address));
    }
}
