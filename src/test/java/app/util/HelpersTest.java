/*
 * Checks small shared helpers: StringUtils' string joins, map registration and view description,
 * plus DripApplication's file-name and network checks. The expected values in each assert record
 * what these helpers return for the given inputs.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdsProvider;
import app.emoji.DripApplication;
import app.testing.Host;

import java.util.LinkedHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void stringHelpersJoinInTheOrderGiven() {
        // A null counts as 4, the length of "null", so sumLength gives 4 + 3 = 7.
        assertEquals(4 + 3, StringUtils.sumLength(null, 3));
        StringBuilder builder = new StringBuilder("a");
        assertEquals("abc", StringUtils.appendBoth(builder, "b", "c"));
        assertEquals("x1y2", StringUtils.concatMixed(1, "x", 1, "y", 2));
        assertEquals("String-String!", StringUtils.appendSimpleNames(String.class, new StringBuilder(), "-", "!"));
    }

    @Test
    public void registerMapEntryChecksNameAndProviderButStoresTheMapProvider() {
        AdsProvider checked = new AdsProvider() { };
        AdsProvider stored = new AdsProvider() { };
        LinkedHashMap<String, AdsProvider> map = new LinkedHashMap<>();

        // The checked provider is only tested for null; the map receives the separate stored
        // provider under "key".
        StringUtils.registerMapEntry("name", "name is null", checked, "provider is null", map, "key", stored);
        assertSame(stored, map.get("key"));

        NullPointerException missing = assertThrows(NullPointerException.class, () ->
                StringUtils.registerMapEntry("name", "name is null", null, "provider is null", map, "other", stored));
        assertEquals("provider is null", missing.getMessage());
        assertFalse(map.containsKey("other"));
    }

    @Test
    public void viewInfoNamesTheListsAdapterAndLayout() {
        RecyclerView list = new RecyclerView(Host.context());
        LinearLayoutManager layout = new LinearLayoutManager(Host.context());
        list.setLayoutManager(layout);

        // The label is followed by a space and the view's details, with adapter, layout and
        // context in that order.
        String info = StringUtils.appendViewInfo(list, new StringBuilder("label:"));

        assertTrue(info.startsWith("label: "));
        assertTrue(info.contains(", adapter:null, layout:" + layout + ", context:"));
    }

    @Test
    public void fileNameIsTheLastPathSegment() {
        // Keeps everything after the last slash; a string without a slash comes back whole.
        assertEquals("d1.zip", DripApplication.fileName("http://host/dripart/bg/d1.zip"));
        assertEquals("plain.png", DripApplication.fileName("plain.png"));
    }

    @Test
    public void onlyAValidatedNetworkCountsAsInternet() {
        Host.setOnline(true);
        assertTrue(DripApplication.hasInternet(Host.context()));
        Host.setOnline(false);
        // Offline means no active network, so hasInternet is false; online needs the validated
        // capability that Host adds.
        assertFalse(DripApplication.hasInternet(Host.context()));
    }
}
