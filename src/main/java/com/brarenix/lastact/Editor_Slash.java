/*
 * Serves as the app's home screen. It lays out tiles for the drip, emoji, DSLR-blur and creation
 * editors, loads a native ad and a remote grid of other apps, and copies bundled background zips
 * to offline storage when they are missing. The emoji and DSLR tiles check connectivity and
 * storage permission, then open the system image picker. onActivityResult decodes the chosen photo
 * through loadPhotoBitmap and segments it with Huawei ML Kit. It passes the original and the
 * foreground to the next editor through that editor's static fields before starting it. Screen
 * size is cached in static fields shared with DripApplication, and the back key shows an exit
 * panel instead of leaving.
 */
package com.brarenix.lastact;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import app.drip.callbacks.NativeVideoCallbacks;
import app.drip.callbacks.PermissionNoClickListener;
import app.drip.callbacks.PermissionYesClickListener;
import app.drip.catalog.DripCatalog;
import app.emoji.DripApplication;
import app.promo.ads.grid.AdsAdapter;
import app.promo.ads.grid.JsonParser;
import app.promo.ads.grid.OnAdClickListener;
import b.f.b.a.a.o;
import b.f.b.a.a.q;
import b.f.b.a.a.r;
import b.f.b.a.a.t.c_2;
import b.f.b.a.a.t.j;
import b.f.b.a.e.a.dh2;
import b.f.b.a.e.a.e2;
import b.f.b.a.e.a.gh2;
import b.f.b.a.e.a.kg2;
import b.f.b.a.e.a.mh2;
import b.f.b.a.e.a.o4;
import b.f.b.a.e.a.va;
import b.f.b.a.e.a.xh2;
import b.f.b.a.e.a.z4;

import com.mibenex.emoji.Editor_Blur;
import com.mibenex.emoji.Editor_Emoji;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dreamApps.drip.art.emoji.background.auto.blur.dslr.effects.R;
import com.rendavel.Editor_Drip;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnAdClickListener so the ads grid adapter, which gets this activity as its listener
 * in AdsLoadTask, can send taps on a listed app back here to onAdClick.
 */
public class Editor_Slash extends Activity implements OnAdClickListener {

    /**
     * Request codes passed to startImagePicker; onActivityResult compares the returned code with
     * each of them to choose the emoji or the blur flow, so the two values must differ.
     */
    public int dslrRequestCode = 2030, emojiRequestCode = 2040;

    /**
     * Static so the measured size outlives this instance; onCreate measures only while the value
     * is still 0 and then copies it into DripApplication, which other code reads.
     */
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Static and shared: set from the picker result, read by loadPhotoBitmap instead of being
     * passed as an argument, saved in onSaveInstanceState and cleared in onDestroy.
     */
    public static Uri selectedImageUri;
    /**
     * Bundle keys under which onSaveInstanceState stores the picked URI and the two decode bounds.
     */
    final static String STATE_CUTCUT_URI = "KEY_CUTCUT_URI";
    final static String STATE_CUTCUT_MAX_WIDTH = "KEY_CUTCUT_MAX_WIDTH";
    final static String STATE_CUTCUT_MAX_HEIGHT = "KEY_CUTCUT_MAX_HEIGHT";
    /**
     * Shows the decoded photo; the size of its parent view sets the decode bounds in
     * loadPhotoBitmap.
     */
    public ImageView previewView;
    /**
     * Decode bounds in pixels, null until the first load fills them from the preview's parent;
     * that is why onSaveInstanceState writes them only when they are set.
     */
    public Integer maxWidth;
    public Integer maxHeight;

    /**
     * The scaled, upright pick that is fed to segmentation; null when no image could be loaded,
     * which the result branches test before starting analysis.
     */
    public Bitmap photoBitmap;
    /**
     * Foreground returned by the analyzer for the latest pick, also handed to the next editor's
     * static field.
     */
    public Bitmap foregroundBitmap;
    /**
     * The foreground cropped to its non-transparent bounds; the result branches start the editor
     * only when it is not null. All three bitmaps are recycled in onDestroy.
     */
    public Bitmap cutoutBitmap;
    /**
     * Recreated for each accepted pick and dismissed on the success path, in showFailToast, or
     * when no photo loaded.
     */
    public ProgressDialog progressDialog;
    public MLImageSegmentationAnalyzer segmentationAnalyzer;
    public Button exitButton, backButton;
    /**
     * Exit panel holding the app grid and the Exit and Back buttons; it starts invisible and
     * onBackPressed shows it.
     */
    public ScrollView adsLayout;
    public ImageView dripView, emojiView, dslrView, creationView,
            moreAppsView, rateUsView, shareAppView;
    public TextView dataTextView;
    public ScrollableGridView adsGridView;
    public AdsAdapter adsAdapter;
    /**
     * Holds the object last delivered to the loaded listener in loadNativeAd; its a() is called
     * before it is replaced and again in onDestroy.
     */
    public j nativeAd;
    public ImageView bgImageView;
    public int bgHeight;
    /**
     * Kept in a field so the OK button's listener, which has no other reference to the dialog, can
     * cancel it.
     */
    public AlertDialog alertDialog;

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so the no-title and fullscreen
        // settings come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.editor_home);


        // Measured only once per process; later instances reuse the static value and only push it
        // into DripApplication.
        if (Editor_Slash.screenWidth == 0) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            Editor_Slash.screenWidth = dm.widthPixels;
        }
        DripApplication.screenWidth = Editor_Slash.screenWidth;

        if (Editor_Slash.screenHeight == 0) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            Editor_Slash.screenHeight = dm.heightPixels;
        }
        DripApplication.screenHeight = Editor_Slash.screenHeight;

        bgImageView = (ImageView) findViewById(R.id.img_bg);
        // Header height keeps a 480:720 ratio to the screen width. Example: a 1080 px wide screen
        // gives 1080 * 480 / 720 = 720 px.
        bgHeight = DripApplication.screenWidth * 480 / 720;
        bgImageView.getLayoutParams().height = bgHeight;
        bgImageView.getLayoutParams().width = DripApplication.screenWidth;

        this.previewView = (ImageView) findViewById(R.id.previewPane);

        // The first square background image acts as the marker: when that file exists the copy is
        // skipped, otherwise BackgroundCopyTask runs in the background. Any exception here is
        // swallowed, so the screen still opens.
        try {
            File file1 = new File(DripApplication.offlineDir.getAbsolutePath() + "/" + "squarbg" + "/" + "1.jpg");
            if (file1.isFile()) {
            } else {
                new BackgroundCopyTask().execute("");
            }
        } catch (Exception e) {
        }

        dripView = (ImageView) findViewById(R.id.ivEditorDrip);
        emojiView = (ImageView) findViewById(R.id.ivEditorEmoji);
        dslrView = (ImageView) findViewById(R.id.ivEditorDSLR);
        creationView = (ImageView) findViewById(R.id.ivEditorCreation);

        dripView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // checkStoragePermission returns false right after asking for the permission,
                    // so this tap does nothing and the user taps again once access is granted.
                    if (checkStoragePermission()) {
                        Intent intent = new Intent(getApplicationContext(), Editor_Drip.class);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                }
            }
        });

        emojiView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // Without a connection the picker is not opened; a cancelable dialog with one
                    // OK button is shown instead, and the field alertDialog lets that button close
                    // it.
                    if (DripApplication.hasInternet(Editor_Slash.this)) {

                        if (checkStoragePermission()) {

                            // The picked image comes back to onActivityResult under
                            // emojiRequestCode.
                            startImagePicker(Editor_Slash.this, emojiRequestCode);
                        }
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Editor_Slash.this);
                        builder.setMessage("Please check your data connection and try again ?");
                        builder.setCancelable(true);
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                            @SuppressLint("InlinedApi")
                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                                alertDialog.cancel();
                            }
                        });
                        alertDialog = builder.create();
                        alertDialog.show();
                    }
                } catch (Exception e) {
                }
            }
        });

        dslrView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    if (DripApplication.hasInternet(getApplicationContext())) {

                        if (checkStoragePermission()) {

                            // The picked image comes back to onActivityResult under
                            // dslrRequestCode, which selects the blur flow.
                            startImagePicker(Editor_Slash.this, dslrRequestCode);
                        }
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Editor_Slash.this);
                        builder.setMessage("Please check your data connection and try again ?");
                        builder.setCancelable(true);
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                            @SuppressLint("InlinedApi")
                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                                alertDialog.cancel();
                            }
                        });
                        alertDialog = builder.create();
                        alertDialog.show();
                    }
                } catch (Exception e) {
                }
            }
        });

        creationView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    if (checkStoragePermission()) {
                        Intent intent = new Intent(getApplicationContext(), Editor_Creation.class);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                }
            }
        });

        try {
            RelativeLayout adLayout = (RelativeLayout) findViewById(R.id.adViewarel);
            // Ads are set up only with a connection. Without one the ad strip is collapsed to zero
            // height so it takes no space in the layout.
            if (DripApplication.hasInternet(getApplicationContext())) {
                ArrayList<String> testDeviceIds = new ArrayList<>();
                DripCatalog.setRequestConfiguration(new o(1, -1, null, testDeviceIds, null));
                DripCatalog.initializeAds(this, new b.f.b.a.a.w.c_2() {
                    @Override
                    public void a(b.f.b.a.a.w.b_2 status) {
                    }
                });
                // Requested right after initialization is started; the empty status callback above
                // does not gate this call.
                loadNativeAd();
            } else {
                adLayout.getLayoutParams().height = 0;
            }
        } catch (Exception e) {
        }

        adsLayout = (ScrollView) findViewById(R.id.ads_layout);
        // The exit panel starts hidden. Exit finishes the activity and Back hides the panel again.
        adsLayout.setVisibility(View.INVISIBLE);
        exitButton = (Button) findViewById(R.id.btnAdsExit);
        backButton = (Button) findViewById(R.id.btnAdsBack);
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adsLayout.setVisibility(View.INVISIBLE);
            }
        });
        try {
            dataTextView = (TextView) findViewById(R.id.txtData);
            adsLayout.setVisibility(View.INVISIBLE);

            exitButton = (Button) findViewById(R.id.btnAdsExit);
            backButton = (Button) findViewById(R.id.btnAdsBack);
            exitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adsLayout.setVisibility(View.INVISIBLE);
                }
            });
            adsGridView = (ScrollableGridView) findViewById(R.id.gvAdsExit);
            // With a connection the text view is hidden and AdsLoadTask fills the grid; without
            // one the grid is hidden and the text view shown in its place.
            if (DripApplication.hasInternet(getApplicationContext())) {
                dataTextView.setVisibility(View.GONE);
                new AdsLoadTask().execute();
            } else {
                adsGridView.setVisibility(View.GONE);
                dataTextView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }

        moreAppsView = (ImageView) findViewById(R.id.slash_moreapp_img);
        rateUsView = (ImageView) findViewById(R.id.slash_rate_us);
        shareAppView = (ImageView) findViewById(R.id.slash_share_app);

        moreAppsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (DripApplication.hasInternet(getApplicationContext())) {
                        // Opens a store search through the market scheme. An
                        // ActivityNotFoundException means no installed app handles that scheme,
                        // and a long toast is shown instead.
                        Uri uri = Uri.parse("market://search?q=pub:ExampleStudio");
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(Editor_Slash.this, "You don't have Google Play installed OR Internet connection", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Please check your data connection...", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                }
            }
        });
        rateUsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Uri marketUri = Uri.parse("market://details?id=" + getPackageName());
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                // The flags keep the store page out of this activity's back history and open it as
                // a separate task each time.
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                // Tries the market scheme first and falls back to the web store page for the same
                // package when no app handles the scheme.
                try {
                    startActivity(marketIntent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });
        shareAppView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "My application name");
                    String sAux = "\nLet me recommend you this application\n\n";
                    // The shared link names a fixed package id rather than getPackageName(), so
                    // the text is the same whatever package this build runs as.
                    sAux = sAux + "https://play.google.com/store/apps/details?id=" + "com.exampleStudio.drip.art.emoji.background.auto.blur.dslr.effects" + "\n\n";
                    shareIntent.putExtra(Intent.EXTRA_TEXT, sAux);
                    // The chooser lets the user pick the target app for the plain-text share.
                    startActivity(Intent.createChooser(shareIntent, "choose one"));
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Builds and sends one native ad request. It reads the ad unit id from resources and creates a
     * loader delegate for this context. It then registers the loaded listener, the native ad
     * options built from two builders, and an ad listener whose error callback is empty, and
     * finally builds the loader from the delegate and sends one request. A RemoteException from
     * any of the three registrations is logged and that registration skipped.
     */
    public final void loadNativeAd() {
        String AD_UNIT_ID;

        AD_UNIT_ID = getResources().getString(R.string.ads_native);

        Context context = this;
        DripCatalog.checkNotNull(context, "context cannot be null");
        dh2 adClient = mh2.j.b_4;

        va adapterCreator = new va();
        if (adClient == null)
            throw null;

        xh2 delegate = (xh2) new gh2(adClient, context, AD_UNIT_ID, adapterCreator).b(context, false);

        j.a_2 loadedListener = new j.a_2() {
            @SuppressLint("InflateParams")
            @Override
            public void a(j nativeAd) {

                // The previous object's a() is called before the field is overwritten, so the
                // field only ever holds the latest delivery.
                if (Editor_Slash.this.nativeAd != null) {

                    Editor_Slash.this.nativeAd.a();
                }

                Editor_Slash.this.nativeAd = nativeAd;
                FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_adplaceholder);
                // A fresh ad view is inflated on each delivery; it is attached to the placeholder
                // only at the end, after every asset view has been filled.
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_unified_275, null);

                // Asset views are registered with the ad view here, before setNativeAd is called
                // further down.
                adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
                adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                adView.setBodyView(adView.findViewById(R.id.ad_body));
                adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                adView.setPriceView(adView.findViewById(R.id.ad_price));
                adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                adView.setStoreView(adView.findViewById(R.id.ad_store));
                adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

                View view = adView.getHeadlineView();

                ((TextView) view).setText(nativeAd.e());
                // Each optional asset follows one rule: a null value hides its view, otherwise the
                // view is shown and filled. Text assets use INVISIBLE, which keeps their space in
                // the layout; the icon alone uses GONE, which collapses it.
                if (nativeAd.c() == null) {

                    adView.getBodyView().setVisibility(View.INVISIBLE);
                } else {

                    adView.getBodyView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getBodyView()).setText(nativeAd.c());
                }

                if (nativeAd.d() == null) {

                    adView.getCallToActionView().setVisibility(View.INVISIBLE);
                } else {

                    adView.getCallToActionView().setVisibility(View.VISIBLE);
                    ((Button) adView.getCallToActionView()).setText(nativeAd.d());
                }

                // The icon is read from field c of the cast object, and its b_4 member is set as
                // the drawable.
                o4 nativeAds = (o4) nativeAd;

                if (nativeAds.c == null) {

                    adView.getIconView().setVisibility(View.GONE);
                } else {

                    ((ImageView) adView.getIconView()).setImageDrawable(nativeAds.c.b_4);
                    adView.getIconView().setVisibility(View.VISIBLE);
                }

                if (nativeAd.f() == null) {

                    adView.getPriceView().setVisibility(View.INVISIBLE);
                } else {

                    adView.getPriceView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getPriceView()).setText(nativeAd.f());
                }

                if (nativeAd.h() == null) {

                    adView.getStoreView().setVisibility(View.INVISIBLE);
                } else {

                    adView.getStoreView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getStoreView()).setText(nativeAd.h());
                }

                if (nativeAd.g() == null) {

                    adView.getStarRatingView().setVisibility(View.INVISIBLE);
                } else {

                    ((RatingBar) adView.getStarRatingView())
                            .setRating(nativeAd.g().floatValue());
                    adView.getStarRatingView().setVisibility(View.VISIBLE);
                }

                if (nativeAd.b() == null) {

                    adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                } else {

                    ((TextView) adView.getAdvertiserView()).setText(nativeAd.b());
                    adView.getAdvertiserView().setVisibility(View.VISIBLE);
                }

                adView.setNativeAd(nativeAd);
                q videoController = nativeAd.i();
                // Video callbacks are attached only when the controller's a() returns true.
                if (videoController.a()) {

                    videoController.b(new NativeVideoCallbacks(Editor_Slash.this));
                }

                // The placeholder is emptied first so that only the newest ad view is shown.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        };

        try {

            delegate.f2(new z4(loadedListener));
        } catch (RemoteException e) {

            DripCatalog.logError("Failed to add google native ad listener", e);
        }

        r.a_2 builder2 = new r.a_2();
        // The options object passed to the delegate below is built from this builder's result.
        builder2.a = true;

        r videoOptions2 = builder2.a();

        c_2.a_2 builder = new c_2.a_2();
        builder.e = videoOptions2;

        c_2 nativeAdOptions = builder.a();

        try {

            delegate.y3(new e2(nativeAdOptions));
        } catch (RemoteException e) {

            DripCatalog.logError("Failed to specify native ad options", e);
        }

        b.f.b.a.a.c_2 adListener = new b.f.b.a.a.c_2() {
            @Override
            public void c(int errorCode) {
            }
        };

        try {

            delegate.g6(new kg2(adListener));
        } catch (RemoteException e2) {

            DripCatalog.logError("Failed to set AdListener.", e2);
        }

        b.f.b.a.a.d_2 adLoader = null;

        try {

            adLoader = new b.f.b.a.a.d_2(context, delegate.S1());
        } catch (RemoteException e) {

            DripCatalog.logWarning("Failed to build AdLoader.", e);
        }

        // The request is sent last, after the listeners and options have been registered on the
        // delegate.
        adLoader.a(new b.f.b.a.a.e_2.a_2().a());
    }

    /**
     * Runs copyBackgroundAssets on a background thread so that reading and writing the zip assets
     * does not block the first screen; it does no work before or after.
     */
    public class BackgroundCopyTask extends AsyncTask {

        @Override
        public void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        public Object doInBackground(Object... params) {

            copyBackgroundAssets(Editor_Slash.this);

            return null;
        }

        @Override
        public void onPostExecute(Object result) {

        }
    }

    /**
     * Fetches the promo app list on a background thread, filling DripCatalog's shared lists, then
     * binds the icon list to the grid on the main thread.
     */
    public class AdsLoadTask extends AsyncTask {


        public JSONArray apps = null;

        @Override
        public void onPreExecute() {
        }

        @Override
        public Object doInBackground(Object... arg) {

            try {
                JsonParser jParser = new JsonParser();

                // The base address is kept encoded in DripApplication and decoded by
                // Editor_Creation.decrypt before the list path is appended.
                String decodedPrefix = Editor_Creation.decrypt(DripApplication.encodedPrimary);

                JSONObject json = jParser.getJson(decodedPrefix + DripApplication.adsTxtPath1);

                // Both lists are replaced before parsing, so a null response leaves them empty
                // rather than holding an earlier run's entries. Entry i of each list comes from
                // the same JSON object, so the indexes line up.
                DripCatalog.iconList = new ArrayList<>();
                DripCatalog.packageList = new ArrayList<>();

                // A missing key or field throws JSONException, which ends the loop and keeps the
                // entries read up to that point.
                if (json != null) {
                    apps = json.getJSONArray("Applications");

                    for (int i = 0; i < apps.length(); i++) {
                        JSONObject appObject = apps.getJSONObject(i);

                        DripCatalog.iconList.add(appObject.getString("Icon"));
                        DripCatalog.packageList.add(appObject.getString("Package"));
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public void onPostExecute(Object result) {

            try {
                // Runs on the main thread, where touching the grid view is allowed. The adapter
                // gets the icon list and this activity as its click listener.
                adsAdapter = new AdsAdapter(Editor_Slash.this, R.layout.items_ads, DripCatalog.iconList, Editor_Slash.this);
                adsGridView.setAdapter(adsAdapter);
            } catch (Exception e) {
            }

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Bundle.putInt takes a primitive, so unboxing a null bound would throw; each bound is
        // written only when set.
        outState.putParcelable(STATE_CUTCUT_URI, selectedImageUri);
        if (maxWidth != null) {
            outState.putInt(STATE_CUTCUT_MAX_WIDTH, maxWidth);
        }
        if (maxHeight != null) {
            outState.putInt(STATE_CUTCUT_MAX_HEIGHT, maxHeight);
        }
    }

    @Override
    public void onDestroy() {
        // The ad object's a() is called before super.onDestroy. The analyzer is stopped only if a
        // pick created it, and an IOException from stopping is just logged.
        if (nativeAd != null) {
            nativeAd.a();
        }
        super.onDestroy();
        if (segmentationAnalyzer != null) {
            try {
                segmentationAnalyzer.stop();
            } catch (IOException e) {
                Log.e("CaptureImage", "Stop analyzer failed: " + e.getMessage());
            }
        }

        // Cleared because the field is static and would otherwise carry this pick into the next
        // instance.
        selectedImageUri = null;

        Bitmap[] bitmaps = new Bitmap[]{
                this.photoBitmap, this.foregroundBitmap, this.cutoutBitmap
        };
        // Each bitmap is recycled only when present and not already recycled, so fields never set
        // or already freed are passed over.
        for (Bitmap bitmap : bitmaps) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read because checkStoragePermission asks for one permission. On
        // denial a full-screen, transparent-backed dialog is shown; touching outside does not
        // close it, so the user must press one of its two buttons.
        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {

            final Dialog dialog = new Dialog(this,
                    android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_permission);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                    Color.TRANSPARENT));

            dialog.setCanceledOnTouchOutside(false);

            Button yes_btn = (Button) dialog.findViewById(R.id.permission6);
            Button no_btn = (Button) dialog.findViewById(R.id.permission7);

            yes_btn.setOnClickListener(new PermissionYesClickListener(this, dialog));
            no_btn.setOnClickListener(new PermissionNoClickListener(this, dialog));

            dialog.show();
        }
    }

    /**
     * Called by the ads grid with a store link. The link is opened with a view intent, a toast
     * reports when no app can handle it, and any other exception is swallowed.
     */
    @Override
    public void onAdClick(String storeLink) {
        try {
            Uri uri = Uri.parse(storeLink);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(Editor_Slash.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns whether storage writes are allowed now. Below API 23 permissions are granted at
     * install time, so it returns true at once. From API 23 a missing grant sends a request with
     * code 1 and returns false immediately; the answer arrives later in
     * onRequestPermissionsResult, not in this call.
     */
    @SuppressLint("NewApi")
    public boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= 23) {

            int writePermission = checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (writePermission == PackageManager.PERMISSION_GRANTED) {
                return true;
            }

            ActivityCompat.requestPermissions(Editor_Slash.this,
                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

            return false;

        } else {

            return true;
        }

    }


    /**
     * Each branch runs the same sequence for its request code. It shows a blocking dialog and
     * starts a Glide load of the full image into the target editor's static original field. It
     * then decodes a bounded copy on the main thread and segments that copy asynchronously,
     * starting the editor from the success callback. A cancelled pick or null data skips both
     * branches.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == emojiRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            // The dialog is not cancelable. It is dismissed when the segmentation ends, and by the
            // toasts for a failure or a missing photo.
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please wait....");
            progressDialog.setCancelable(false);
            progressDialog.show();
            // Stored before loadPhotoBitmap runs, because that method reads this static field
            // rather than taking the URI.
            selectedImageUri = data.getData();
            RequestBuilder<Bitmap> bitmap = Glide
                    .with(this)
                    .asBitmap();
            // Glide delivers the bitmap to the target later, so this load runs alongside the
            // decode and segmentation below.
            bitmap.load(selectedImageUri);
            bitmap.into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    Editor_Emoji.originalBitmap = resource;
                }
            });


            loadPhotoBitmap();
            // The setting is used only when the analyzer is first created; since later picks reuse
            // the existing analyzer, changes here take effect only on the first pick.
            MLImageSegmentationSetting setting = new MLImageSegmentationSetting.Factory()
                    .setAnalyzerType(0)
                    .setExact(true)
                    .create();
            // One analyzer is created on the first pick and reused by later picks of either
            // editor. onDestroy stops it.
            if (this.segmentationAnalyzer == null) {
                this.segmentationAnalyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);
            }
            if (this.photoBitmap != null) {
                MLFrame frame = new MLFrame.Creator().setBitmap(photoBitmap).create();
                Task<MLImageSegmentation> task = segmentationAnalyzer.asyncAnalyseFrame(frame);
                task.addOnSuccessListener(new OnSuccessListener<MLImageSegmentation>() {
                    @Override
                    public void onSuccess(MLImageSegmentation mlImageSegmentationResults) {
                        // Transacting logic for segment success.
                        if (mlImageSegmentationResults != null) {
                            // Runs on success: the uncropped foreground is passed to Editor_Emoji,
                            // and the cropped copy is kept here and tested before the editor
                            // starts.
                            foregroundBitmap = mlImageSegmentationResults.getForeground();
                            Editor_Emoji.cutoutBitmap = foregroundBitmap;
                            cutoutBitmap = cropTransparentBorders(Editor_Slash.this, foregroundBitmap);
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            if (cutoutBitmap != null) {
                                Intent intent = new Intent(Editor_Slash.this, Editor_Emoji.class);
                                startActivity(intent);
                            } else {
                                Toast.makeText(getApplicationContext(), "Please try again...", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            showFailToast(Editor_Slash.this);
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        showFailToast(Editor_Slash.this);
                    }
                });
            } else {
                // No bitmap loaded, so no task will dismiss the dialog; it is closed here before
                // the toast.
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), R.string.please_select_picture, Toast.LENGTH_SHORT).show();
            }
        }

        // Same flow as the emoji branch, except the original goes to Editor_Blur.originalBitmap,
        // the foreground to Editor_Blur.maskBitmap, and Editor_Blur is started.
        if (requestCode == dslrRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please wait....");
            progressDialog.setCancelable(false);
            progressDialog.show();
            selectedImageUri = data.getData();
            RequestBuilder<Bitmap> bitmap = Glide
                    .with(this)
                    .asBitmap();
            bitmap.load(selectedImageUri);
            bitmap.into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    Editor_Blur.originalBitmap = resource;
                }
            });

            loadPhotoBitmap();
            MLImageSegmentationSetting setting = new MLImageSegmentationSetting.Factory()
                    .setAnalyzerType(0)
                    .setExact(true)
                    .create();
            if (this.segmentationAnalyzer == null) {
                this.segmentationAnalyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);
            }
            if (this.photoBitmap != null) {
                MLFrame frame = new MLFrame.Creator().setBitmap(photoBitmap).create();
                Task<MLImageSegmentation> task = segmentationAnalyzer.asyncAnalyseFrame(frame);
                task.addOnSuccessListener(new OnSuccessListener<MLImageSegmentation>() {
                    @Override
                    public void onSuccess(MLImageSegmentation mlImageSegmentationResults) {
                        // Transacting logic for segment success.
                        if (mlImageSegmentationResults != null) {
                            foregroundBitmap = mlImageSegmentationResults.getForeground();
                            Editor_Blur.maskBitmap = foregroundBitmap;
                            cutoutBitmap = cropTransparentBorders(Editor_Slash.this, foregroundBitmap);
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            if (cutoutBitmap != null) {
                                Intent intent = new Intent(Editor_Slash.this, Editor_Blur.class);
                                startActivity(intent);
                            } else {
                                Toast.makeText(getApplicationContext(), "Please try again...", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            showFailToast(Editor_Slash.this);
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        showFailToast(Editor_Slash.this);
                    }
                });
            } else {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), R.string.please_select_picture, Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Shared failure path for both flows: it dismisses the dialog the current branch stored in
     * progressDialog and shows a short failure toast.
     */
    public static void showFailToast(Editor_Slash activity) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), "Fail", Toast.LENGTH_SHORT).show();
    }


    /**
     * Opens the gallery picker limited to images in external media storage; the chosen URI comes
     * back to onActivityResult under the given request code.
     */
    public static void startImagePicker(Editor_Slash activity, int requestCode) {
        Intent intentImage;
        intentImage = new Intent(Intent.ACTION_PICK, null);
        intentImage.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intentImage, requestCode);
    }

    /**
     * Load up the photo bitmap, adjusting its orientation.
     */
    public final void loadPhotoBitmap() {
        // With no picked image the previous photo is dropped, so the caller shows its
        // missing-photo toast instead of segmenting.
        if (selectedImageUri == null) {
            this.photoBitmap = null;
            return;
        }
        // The bounds come from the preview's parent on the first call only; later picks reuse them
        // even if the layout has changed.
        if (this.maxWidth == null) {
            this.maxWidth = ((View) this.previewView.getParent()).getWidth();
        }
        final Integer targetWidth = this.maxWidth;
        if (this.maxHeight == null) {
            this.maxHeight = ((View) this.previewView.getParent()).getHeight();
        }
        final Integer targetHeight = this.maxHeight;
        Log.i("CaptureImage", "height " + targetHeight + ", width " + targetWidth);
        // loadBitmap decodes at up to twice these bounds and returns null when the URI has no
        // readable file.
        Bitmap photoBitmap = loadBitmap(selectedImageUri, new Pair<>(targetWidth, targetHeight));
        this.photoBitmap = photoBitmap;
        // A picked image with no readable file leaves photoBitmap null, as no photo does.
        if (photoBitmap == null) {
            return;
        }
        Log.i("CaptureImage", "width " + this.photoBitmap.getWidth() +
                ", height " + this.photoBitmap.getHeight());
        // Shown in the preview only when a bitmap was decoded.
        this.previewView.setImageBitmap(photoBitmap);
    }


    /**
     * Decodes the picked image to fit within twice the given bounds with its aspect ratio kept,
     * then turns it upright from its EXIF orientation. It returns null when the URI has no
     * media-store path or the file cannot be decoded. If rotation runs out of memory, it returns
     * the scaled bitmap unrotated.
     */
    private Bitmap loadBitmap(Uri uri, Pair<Integer, Integer> targetedSize) {
        // Bounds are doubled. Example: a 540 x 960 parent gives a 1080 x 1920 target.
        int targetWidth = targetedSize.first * 2;
        int targetHeight = targetedSize.second * 2;
        Bitmap bmp;
        BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
        // First pass reads only the header, so outWidth and outHeight are filled without
        // allocating pixels.
        bmpFactoryOptions.inJustDecodeBounds = true;
        String realPath;

        String[] filePathColumn = {MediaStore.Images.Media.DATA};

        // The picked URI is resolved to a file path through the media store DATA column because
        // decodeFile and ExifInterface both take a path. A URI with no row or no file in that
        // column, such as a cloud photo, gives no bitmap.
        Cursor cursor = managedQuery(uri, filePathColumn, null,
                null, null);
        int column_index = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        if (column_index < 0 || !cursor.moveToFirst()) {
            return null;
        }
        realPath = cursor.getString(column_index);
        BitmapFactory.decodeFile(realPath, bmpFactoryOptions);

        int photoW = bmpFactoryOptions.outWidth;
        int photoH = bmpFactoryOptions.outHeight;
        int inSampleSize = 1;
        // Uses the larger rounded ratio so that both sides come close to their bounds. Example: a
        // 4000 x 3000 photo against 1080 x 1920 gives a width ratio of round(3.70) = 4 and a
        // height ratio of round(1.56) = 2, so 4 is used. A photo already inside the bounds keeps
        // 1.
        if (photoH > targetHeight || photoW > targetWidth) {
            int heightRatio = Math.round((float) photoH / (float) targetHeight);
            int widthRatio = Math.round((float) photoW / (float) targetWidth);
            inSampleSize = heightRatio > widthRatio ? heightRatio : widthRatio;
        }
        bmpFactoryOptions.inSampleSize = inSampleSize;


        // Second pass decodes the pixels at that sample size.
        bmpFactoryOptions.inJustDecodeBounds = false;
        bmp = BitmapFactory.decodeFile(realPath, bmpFactoryOptions);
        if (bmp == null) {
            return null;
        }

        // Factor that makes the side with the larger relative size match its bound exactly.
        // Continuing the example: sampling by 4 gives 1000 x 750, and max(1000/1080, 750/1920) =
        // 0.926, so the result is scaled to about 1080 x 810.
        float newBmpSize = Math.max((float) bmp.getWidth() / targetWidth, (float) bmp.getHeight() / targetHeight);

        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bmp, (int) (bmp.getWidth() / newBmpSize), (int) (bmp.getHeight() / newBmpSize), true);

        // Only the three plain rotation tags change the angle; a mirrored, normal or missing
        // orientation leaves 0 degrees, and an unreadable EXIF block is logged and also gives 0.
        int orientation = 0;
        try {
            ExifInterface exif = new ExifInterface(realPath);
            int exifRotationValue = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (exifRotationValue == ExifInterface.ORIENTATION_ROTATE_90) {
                orientation = 90;
            } else if (exifRotationValue == ExifInterface.ORIENTATION_ROTATE_180) {
                orientation = 180;
            } else if (exifRotationValue == ExifInterface.ORIENTATION_ROTATE_270) {
                orientation = 270;
            }

        } catch (IOException e) {
            Log.e("BitmapUtils", "Failed rotation " + e.getMessage());
        }

        Bitmap newBitmap = null;
        Matrix matrix = new Matrix();
        matrix.postRotate(orientation);
        try {
            // The rotation is applied to the whole scaled bitmap with filtering; for 90 or 270
            // degrees the width and height swap.
            newBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError error) {
            Log.e("BitmapUtils", "Failed to rotate bitmap: " + error.getMessage());
        }

        return newBitmap != null ? newBitmap : scaledBitmap;

    }

    @Override
    public void onBackPressed() {

        // Back never leaves the screen from here; it shows the exit panel, whose Exit button
        // finishes the activity.
        adsLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Returns the smallest rectangle holding every pixel that is not exactly Color.TRANSPARENT,
     * cut out as a new bitmap. Because the test compares the whole color value with 0, a pixel
     * with zero alpha but nonzero color bits counts as content. Every pixel is read with getPixel,
     * so the cost grows with width times height.
     */
    public static Bitmap cropTransparentBorders(Editor_Slash activity, Bitmap src) {
        // Minimums start at the full size and maximums at 0, so the first opaque pixel found sets
        // all four bounds.
        int minX = src.getWidth();
        int minY = src.getHeight();
        int maxX = 0;
        int maxY = 0;
        for (int x = 0; x < src.getWidth(); x++) {
            for (int y = 0; y < src.getHeight(); y++) {
                if (src.getPixel(x, y) != Color.TRANSPARENT) {
                    if (minY > y) {
                        minY = y;
                    }
                    if (maxY < y) {
                        maxY = y;
                    }
                    if (minX > x) {
                        minX = x;
                    }
                    if (maxX < x) {
                        maxX = x;
                    }
                }
            }
        }
        // The bounds are inclusive. Example: opaque x from 10 to 19 gives a width of 10.
        int width = maxX - minX + 1;
        int height = maxY - minY + 1;
        // If nothing is opaque, the source is returned uncropped rather than a zero-sized bitmap.
        return (width > 0 && height > 0) ? Bitmap.createBitmap(src, minX, minY, width, height) : src;
    }


    /**
     * Copies every asset under background whose name contains .zip into offlineDir under the same
     * name, creating the directory first. An IOException ends the loop and is only printed, so
     * files already written stay in place.
     */
    public static void copyBackgroundAssets(Editor_Slash activity){
        try  {
            File file = new File(DripApplication.offlineDir.getAbsolutePath());
            if (! file.exists()){
                file.mkdirs();
            }

            AssetManager assestManager = activity.getApplicationContext()
                    .getAssets();

            String[] files = assestManager.list("background");

            for(int i = 0 ; i < files.length ; i++){
                // indexOf matches .zip anywhere in the name, not only as the suffix.
                if(files[i].indexOf(".zip") != -1){
                    InputStream in = assestManager.open("background/" + files[i]);

                    // Each asset is read into one buffer sized from available() and written out in
                    // a single call.
                    int size = in.available();
                    byte[] buffer = new byte[size];

                    in.read(buffer);
                    in.close();


                    // FileOutputStream replaces any existing file of the same name, so a rerun
                    // overwrites earlier copies.
                    FileOutputStream fos = new FileOutputStream(DripApplication.offlineDir.getAbsolutePath() + "/" + files[i]);

                    fos.write(buffer);
                    fos.close();
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
