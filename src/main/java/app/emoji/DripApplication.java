/*
 * Holds app-wide static settings and a fixed folder tree under external storage: the app folder,
 * then .tempZIP, then one folder per category. It also offers two helpers, one taking the last
 * path segment and one checking for validated connectivity. The emoji adapter and click listener
 * read emojiDir and write emojiPath here.
 */
package app.emoji;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Environment;

import java.io.File;

public class DripApplication extends Application {

    public static String encodedPrimary = "rSHnXXe5xN3yguMhCVCGaG3B0AD013sDRrdov5/0e2C3GYdGQ8lg5w==";
    public static String adsTxtPath1 = "json_ads/ads_txt1.json";
    public static String adsTxtPath2 = "json_ads/ads_txt2.json";
    public static String storeUrl = "market://search?q=pub:SampleStudio";
    public static int screenWidth = 1080;
    public static int screenHeight = 1920;
    public static String encodedSecondary = "/3uNPkh016kkh6mtVjor+bq4qEdiG4ZqeSmadnNTgze+we3wTNJO3g==";
    public static Boolean enabled = false;

    public static File externalStorage = new File(Environment.getExternalStorageDirectory().getAbsolutePath());

    public static String appFolderName = "dripseff13";
    public static File appDir = new File(externalStorage, appFolderName);

    /**
     * The final folders are built once, when the class is initialized, from appDir's value at that
     * moment. Assigning appDir or appFolderName later leaves tempDir and its subfolders at the old
     * location.
     */
    public static final File tempDir = new File(DripApplication.appDir, ".tempZIP");
    public static String emojiPath = "";
    public static final File emojiDir = new File(tempDir, "EmojiBackground");

    public static final File effectDir = new File(tempDir, "Drip_Effect");
    public static final File waterColorDir = new File(tempDir, "WaterColor");
    public static final File geometricDir = new File(tempDir, "Geometric");
    public static final File tropicalDir = new File(tempDir, "Tropical");
    public static final File loveDir = new File(tempDir, "Love");
    public static final File glitchDir = new File(tempDir, "Glitch");

    public static final File offlineDir = new File(tempDir, "offline");

    /**
     * Returns the text after the last '/', so "a/b/c.png" gives "c.png". With no slash,
     * lastIndexOf gives -1, so the whole string comes back.
     */
    public static String fileName(String str) {
        return str.substring(str.lastIndexOf('/') + 1);
    }

    public static boolean hasInternet(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        final Network network = connectivityManager.getActiveNetwork();
        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
        // Returns false when no capabilities come back, as when there is no active network. It
        // also returns false for a connected network that the system has not yet marked validated.
        return networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    }


}
