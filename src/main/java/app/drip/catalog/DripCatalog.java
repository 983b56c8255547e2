/*
 * Holds the app-wide catalog as static lists that screens read and replace, and wraps asset
 * reading, logging and ads setup for them. Each background category keeps three lists that must
 * grow together, since one index picks the flag, preview and zip of one background. The promo
 * grid's icons and packages pair up the same way. The ads methods only forward to AdsInit and keep
 * no state here.
 */
package app.drip.catalog;

import android.content.Context;
import android.util.Log;

import b.f.b.a.a.AdsInit;
import b.f.b.a.a.o;
import b.f.b.a.a.w.c_2;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * The shared catalog: per background category three lists that share their indexes (isPro flag,
 * preview address, background zip address), the promo grid's icon and package lists, and the
 * helpers the screens share.
 */
public class DripCatalog {

    /**
     * Index i across these three lists is one background; adding to one list without the others
     * shifts every later pairing.
     */
    public static ArrayList<Boolean> dripartIsPro = new ArrayList<>();
    public static ArrayList<String> dripartPreviews = new ArrayList<>();
    public static ArrayList<String> dripartBackgrounds = new ArrayList<>();

    public static ArrayList<Boolean> waterColorIsPro = new ArrayList<>();
    public static ArrayList<String> waterColorPreviews = new ArrayList<>();
    public static ArrayList<String> waterColorBackgrounds = new ArrayList<>();

    public static ArrayList<Boolean> geometricIsPro = new ArrayList<>();
    public static ArrayList<String> geometricPreviews = new ArrayList<>();
    public static ArrayList<String> geometricBackgrounds = new ArrayList<>();

    public static ArrayList<Boolean> tropicalIsPro = new ArrayList<>();
    public static ArrayList<String> tropicalPreviews = new ArrayList<>();
    public static ArrayList<String> tropicalBackgrounds = new ArrayList<>();

    public static ArrayList<Boolean> loveIsPro = new ArrayList<>();
    public static ArrayList<String> lovePreviews = new ArrayList<>();
    public static ArrayList<String> loveBackgrounds = new ArrayList<>();

    public static ArrayList<Boolean> glitchIsPro = new ArrayList<>();
    public static ArrayList<String> glitchPreviews = new ArrayList<>();
    public static ArrayList<String> glitchBackgrounds = new ArrayList<>();

    /**
     * AdsAdapter copies the packageList reference when it is built, so assigning a new list to
     * this field later leaves an existing adapter's links unchanged.
     */
    public static ArrayList<String> iconList = new ArrayList<>();
    public static ArrayList<String> packageList = new ArrayList<>();

    /**
     * Returns the whole text of an asset, or null when it can't be read.
     */
    public static String loadJsonFromAsset(Context context, String fileName) {
        try {
            InputStream is = context.getAssets().open(fileName);
            // The buffer is sized from available() and filled by a single read, then decoded as
            // UTF-8.
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            return new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the reference unchanged so the check can sit inline in an expression; a null throws
     * NullPointerException carrying the given message.
     */
    public static <T> T checkNotNull(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }

    public static void logError(String message, Throwable throwable) {
        Log.e("DripCatalog", message, throwable);
    }

    public static void logWarning(String message, Throwable throwable) {
        Log.w("DripCatalog", message, throwable);
    }

    /**
     * Passed straight to AdsInit; nothing is stored here.
     */
    public static void setRequestConfiguration(o requestConfiguration) {
        AdsInit.setRequestConfiguration(requestConfiguration);
    }

    /**
     * The listener receives the initialisation status through its a method, as InitListener does.
     */
    public static void initializeAds(Context context, c_2 listener) {
        AdsInit.initialize(context, listener);
    }

    public static void initializeWithAppId(Context context, String appId) {
        AdsInit.initialize(context, appId);
    }
}
