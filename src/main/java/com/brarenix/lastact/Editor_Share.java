/*
 * Shows a saved image, lets the user share or delete it, and fills the rest of the screen with
 * promotion: a native ad placed in fl_adplaceholder and a grid of app icons fetched as JSON.
 * onCreate drives everything. When DripApplication.hasInternet reports a connection, it starts the
 * native ad load and the LoadAdsTask fetch. It then reads the "path" extra into filePath, which
 * the preview, the share listener and the delete dialog all read later. getMediaUri turns that
 * file into a MediaStore content URI, reusing an existing row or inserting one. Grid clicks come
 * back through onAdClick, and onDestroy calls a() on whatever ad nativeAd still holds.
 */
package com.brarenix.lastact;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.view.WindowManager;

import app.drip.callbacks.NativeVideoCallbacks;
import app.drip.catalog.DripCatalog;
import app.promo.ads.grid.AdsAdapter;
import app.promo.ads.grid.JsonParser;
import app.promo.ads.grid.OnAdClickListener;
import app.emoji.DripApplication;
import b.f.b.a.a.d_2;
import b.f.b.a.a.e_2;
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

import com.dreamApps.drip.art.emoji.background.auto.blur.dslr.effects.R;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnAdClickListener so the AdsAdapter built in LoadAdsTask.onPostExecute can hand
 * clicked store links back to onAdClick.
 */
public class Editor_Share extends Activity implements OnAdClickListener {

    /**
     * Absolute path of the image to show, taken from the "path" extra; it stays null when the
     * intent has no extras.
     */
    public String filePath;
    public AdsAdapter adsAdapter;
    public ScrollableGridView adsGrid;
    /**
     * Rebuilt on every delete tap, so each tap shows a fresh confirmation dialog.
     */
    public AlertDialog.Builder deleteDialogBuilder;
    public TextView dataText;
    /**
     * After onCreate, holds at most one ResolveInfo per package for an image ACTION_SEND, in the
     * order the package manager returned them.
     */
    public List<ResolveInfo> shareTargets;
    public RelativeLayout rateLayout, moreAppsLayout;
    /**
     * Scratch lists for the dedup pass in onCreate; both are set to null once shareTargets has
     * been rebuilt.
     */
    public List<String> seenPackages;
    public List<ResolveInfo> uniqueShareTargets;

    //Native Ad
    public j nativeAd;

    /**
     * Builds and starts a native ad request for the unit id in R.string.ads_native. Three
     * registrations are made on loaderBuilder in turn: the loaded listener, the options and the ad
     * listener. Each sits in its own try, so a RemoteException is logged and the next step still
     * runs. Only after them is S1() called; its result is wrapped in d_2, whose a() receives a
     * fresh request from e_2.a_2.
     */
    public final void loadNativeAd() {


        String ADUNIT = getResources().getString(R.string.ads_native);
        DripCatalog.checkNotNull(this, "context cannot be null");
        dh2 adManager = mh2.j.b_4;
        va adapterCreator = new va();
        if (adManager == null) {
            // throw null raises a NullPointerException. onCreate calls this method inside a
            // catch-all, so a null adManager ends the load here without closing the screen.
            throw null;
        }
        xh2 loaderBuilder = (xh2) new gh2(adManager, this, ADUNIT, adapterCreator).b(this, false);

        // Runs each time an ad arrives and keeps only the newest one, both in the nativeAd field
        // and in the placeholder frame.
        j.a_2 onNativeAdLoadedListener = new j.a_2() {
            @SuppressLint("InflateParams")
            @Override
            public void a(j nativeAd) {
                // Destroy the previously shown ad before replacing it.
                if (Editor_Share.this.nativeAd != null) {
                    Editor_Share.this.nativeAd.a();
                }
                Editor_Share.this.nativeAd = nativeAd;

                FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_adplaceholder);
                // Inflated with a null parent, which is what the InflateParams suppression covers,
                // so the layout's root attributes are not applied as layout parameters; addView
                // below supplies frameLayout's defaults instead.
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_unified_275, null);
                populateUnifiedNativeAdView(nativeAd, adView);
                // Clearing the frame first means a second loaded ad replaces the first instead of
                // stacking beside it.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }

        };

        try {
            loaderBuilder.f2(new z4(onNativeAdLoadedListener));
        } catch (RemoteException e) {
            DripCatalog.logError("Failed to add google native ad listener", e);
        }

        // The options are built in two stages: r.a_2 with a set to true yields r, which becomes
        // field e of the c_2 builder before its a() produces nativeAdOptions.
        r.a_2 aBuilder = new r.a_2();
        aBuilder.a = true;
        r vop = aBuilder.a();
        c_2.a_2 builder2 = new c_2.a_2();
        builder2.e = vop;
        c_2 nativeAdOptions = builder2.a();
        try {
            loaderBuilder.y3(new e2(nativeAdOptions));
        } catch (RemoteException e) {
            DripCatalog.logError("Failed to specify native ad options", e);
        }

        // Its c(int) override is empty, so the int passed to that callback is ignored.
        b.f.b.a.a.c_2 adListener = new b.f.b.a.a.c_2() {
            @Override
            public void c(int i) {
            }
        };

        try {
            loaderBuilder.g6(new kg2(adListener));
        } catch (RemoteException e) {
            DripCatalog.logError("Failed to set AdListener.", e);
        }

        d_2 adLoader = null;
        try {
            adLoader = new d_2(this, loaderBuilder.S1());
        } catch (RemoteException e) {
            DripCatalog.logWarning("Failed to build AdLoader.", e);
        }

        adLoader.a(new e_2.a_2().a());

    }

    /**
     * Binds the asset views inside adView to the ad's values. Every view is registered on adView
     * first and then filled. The headline text is always set, while each optional asset whose
     * getter returns null is hidden. setNativeAd is called only after all views are registered and
     * filled, and the video check runs last.
     */
    public void populateUnifiedNativeAdView(j nativeAd,
                                            UnifiedNativeAdView adView) {
        // Set the media view.
        MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.e());

        // Optional assets are hidden when the ad does not provide them.
        if (nativeAd.c() == null) {
            // INVISIBLE keeps the empty slot's space in the layout, so neighbouring views do not
            // shift; the icon below uses GONE instead and gives up its space.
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

        // The icon is not read through a getter on nativeAd. Instead, the object is cast to o4 and
        // its field c is tested, and c's b_4 becomes the drawable.
        o4 servedAd = (o4) nativeAd;
        if (servedAd.c == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    servedAd.c.b_4);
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

        // Attach video callbacks when the ad carries video content.
        q vc = nativeAd.i();

        // The NativeVideoCallbacks receive this activity; when vc.a() is false, no callbacks are
        // attached.
        if (vc.a()) {
            vc.b(new NativeVideoCallbacks(Editor_Share.this));
        }
    }

    @Override
    public void onDestroy() {
        // Calls a() on the last ad the loaded listener stored, the same call made on an older ad
        // when a newer one replaces it; if no ad ever arrived, the field is null and nothing runs.
        if (nativeAd != null) {
            nativeAd.a();
        }
        super.onDestroy();
    }

    /**
     * Sets up the screen in a fixed order: ads first when online, then filePath from the extras,
     * then the preview, the share target list and the four button listeners, and last the
     * promotion grid. Both ad blocks sit in catch-alls that drop any exception, so an ad failure
     * leaves the rest of the screen working.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.editor_share);
        try {
            if (DripApplication.hasInternet(getApplicationContext())) {

                //Native Ads Request Configuration
                List<String> testDeviceIds = new ArrayList<>();
                DripCatalog.setRequestConfiguration(new o(1, -1, null, testDeviceIds, null));
                DripCatalog.initializeAds(this, new b.f.b.a.a.w.c_2() {
                    @Override
                    public void a(b.f.b.a.a.w.b_2 initializationStatus) {
                    }
                });

                // Called directly after initializeAds rather than from its callback, whose a() is
                // empty, so the load does not wait for initialization to report back.
                loadNativeAd();
            }

        } catch (Exception e) {
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The "path" extra is the only input of this screen; every File built here and in the
            // listeners comes from it.
            filePath = bundle.getString("path");
        }

        ImageView imgv_finalImage = (ImageView) findViewById(R.id.finalBitmaps);
        imgv_finalImage.setImageBitmap(BitmapFactory.decodeFile(filePath));
        // A content URI, not a file URI, goes into EXTRA_STREAM; getMediaUri may insert a
        // MediaStore row if the image is not yet indexed.
        Uri imageUri = getMediaUri(getApplicationContext(), new File(filePath));
        PackageManager packageManager = getPackageManager();
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        // With flag 0 this returns every activity that accepts an image ACTION_SEND, which can
        // include several activities from one package.
        shareTargets = packageManager.queryIntentActivities(shareIntent, 0);
        seenPackages = new ArrayList<>();
        uniqueShareTargets = new ArrayList<>();

        // Keeps the first activity seen for each package: for results [A from p1, B from p1, C
        // from p2], the pass keeps A and C, in that order.
        for (int j = 0; j < shareTargets.size(); j++) {
            ResolveInfo resolveInfo = shareTargets.get(j);
            if (!seenPackages.contains(resolveInfo.activityInfo.packageName)) {
                seenPackages.add(resolveInfo.activityInfo.packageName);
                uniqueShareTargets.add(resolveInfo);
            }
        }

        // The deduplicated entries are copied back into the same list object, then the scratch
        // lists are emptied and dropped.
        shareTargets.clear();
        shareTargets.addAll(uniqueShareTargets);
        seenPackages.clear();
        uniqueShareTargets.clear();
        seenPackages = null;
        uniqueShareTargets = null;

        RelativeLayout rl = (RelativeLayout) findViewById(R.id.rel_share);
        rl.setOnClickListener(new ShareClickListener());

        rl = (RelativeLayout) findViewById(R.id.rel_delete);
        rl.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                deleteDialogBuilder = new AlertDialog.Builder(Editor_Share.this);
                deleteDialogBuilder.setMessage("Are you sure want to Delete ?");
                deleteDialogBuilder.setCancelable(true);
                deleteDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    @SuppressLint("InlinedApi")
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            // When the file is already gone, the delete and the broadcast are
                            // skipped, but finish() still closes the screen.
                            if (new File(filePath).isFile()) {
                                new File(filePath).delete();
                                // The scan broadcast with the file's URI lets the media index
                                // notice that the file no longer exists.
                                sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(filePath))));
                                Toast.makeText(Editor_Share.this, "Creation deleted.", Toast.LENGTH_SHORT).show();
                            }
                            // finish() runs before dialog.cancel(); any exception from either call
                            // is caught and dropped.
                            finish();
                            dialog.cancel();
                        } catch (Exception e) {
                        }
                    }
                });
                deleteDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                deleteDialogBuilder.create().show();
            }
        });

        rateLayout = (RelativeLayout) findViewById(R.id.rel_rate);
        moreAppsLayout = (RelativeLayout) findViewById(R.id.rel_more);

        rateLayout.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("InlinedApi")
            public void onClick(View v) {
                // The market scheme opens the store app on this package's own listing. If no
                // activity handles it, the ActivityNotFoundException branch opens the same listing
                // as a Play Store web page instead.
                Uri marketUri = Uri.parse("market://details?id=" + Editor_Share.this.getPackageName());
                Intent marketIntent = new Intent("android.intent.action.VIEW", marketUri);
                // NO_HISTORY keeps the store out of this task's back stack, and MULTIPLE_TASK with
                // NEW_DOCUMENT opens it as a separate document task.
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    startActivity(marketIntent);
                } catch (ActivityNotFoundException exception) {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + Editor_Share.this.getPackageName())));
                }
            }
        });

        moreAppsLayout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                try {
                    // The connection is checked first, so without one a short toast is shown and
                    // no intent is sent.
                    if (DripApplication.hasInternet(getApplicationContext())) {
                        Uri marketUri = Uri.parse(DripApplication.storeUrl);
                        Intent marketIntent = new Intent("android.intent.action.VIEW", marketUri);
                        try {
                            startActivity(marketIntent);
                        } catch (ActivityNotFoundException exception) {
                            Toast.makeText(Editor_Share.this, "You don't have Google Play installed OR Internet connection", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Please check your data connection...", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                }
            }
        });

        try {

            dataText = (TextView) findViewById(R.id.txtData);
            adsGrid = (ScrollableGridView) findViewById(R.id.gvAdsExit);

            // The text and the grid are shown only when there is a connection; without one, both
            // are GONE and no fetch starts.
            if (DripApplication.hasInternet(getApplicationContext())) {
                dataText.setVisibility(View.VISIBLE);
                adsGrid.setVisibility(View.VISIBLE);

                new LoadAdsTask().execute();
            } else {
                adsGrid.setVisibility(View.GONE);
                dataText.setVisibility(View.GONE);
            }

        } catch (Exception e) {
        }
    }

    /**
     * Fetches the promotion list off the main thread and hands it to the grid. doInBackground
     * fills the static DripCatalog.iconList and packageList, and onPostExecute, on the main
     * thread, builds the adapter from iconList. Its String result is always null and is never
     * read.
     */
    public class LoadAdsTask extends AsyncTask<String, Void, String> {
        public JSONArray adsArray = null;

        public void onPreExecute() {
        }

        public String doInBackground(String[] sUrl) {
            try {
                JsonParser jsonParser = new JsonParser();
                // The request address is the output of Editor_Creation.decrypt on
                // DripApplication.encodedPrimary, followed by DripApplication.adsTxtPath2. A null
                // result from getJson is handled below.
                JSONObject jsonObject = jsonParser.getJson(Editor_Creation.decrypt(DripApplication.encodedPrimary) + DripApplication.adsTxtPath2);

                // Both lists are replaced with new empty ones before parsing, so a null response
                // leaves them empty rather than holding an earlier fetch.
                DripCatalog.iconList = new ArrayList<>();
                DripCatalog.packageList = new ArrayList<>();

                if (jsonObject != null) {
                    adsArray = jsonObject.getJSONArray("Applications");
                    // Entry i adds its Icon and Package at index i of the two lists. A
                    // JSONException stops the loop and keeps what was already added, so a failure
                    // on an entry's Package leaves iconList one item longer than packageList.
                    for (int i = 0; i < adsArray.length(); i++) {
                        JSONObject json = adsArray.getJSONObject(i);
                        DripCatalog.iconList.add(json.getString("Icon"));
                        DripCatalog.packageList.add(json.getString("Package"));
                    }
                    return null;
                }
            } catch (JSONException e2) {
                e2.printStackTrace();
            }

            return null;
        }

        public void onPostExecute(String sResult) {
            try {
                // The activity is passed twice: as the context and as the OnAdClickListener that
                // receives clicks in onAdClick.
                adsAdapter = new AdsAdapter(Editor_Share.this, R.layout.items_ads, DripCatalog.iconList, Editor_Share.this);
                adsGrid.setAdapter(adsAdapter);

            } catch (Exception e) {
            }
        }
    }

    /**
     * Looks up the MediaStore image row whose DATA column equals the file's absolute path. A match
     * yields EXTERNAL_CONTENT_URI with the row id appended; for example, id 42 gives that base URI
     * followed by /42. With no match, an existing file gets a new row holding only DATA, and
     * insert's URI is returned. A missing file with no row gives null. The cursor is closed on
     * both branches.
     */
    public static Uri getMediaUri(Context context, File file) {
        Uri fileUri = null;

        String filePath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor
                    .getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            fileUri = Uri.withAppendedPath(baseUri, "" + id);
            cursor.close();
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                fileUri = context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
        }
        return fileUri;
    }

    /**
     * Receives a store link from the ads grid and opens it with ACTION_VIEW. With no handler a
     * long toast appears, and any other failure is dropped by the outer catch.
     */
    @Override
    public void onAdClick(String storeLink) {
        try {
            Uri marketUri = Uri.parse(storeLink);
            Intent marketIntent = new Intent("android.intent.action.VIEW", marketUri);
            try {
                startActivity(marketIntent);
            } catch (ActivityNotFoundException exception) {
                Toast.makeText(Editor_Share.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * The home button becomes a back press, and super still runs, so its result is what gets
     * returned.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a fresh content URI on every tap, so a MediaStore row that has gone missing since
     * onCreate is inserted again before sharing.
     */
    public class ShareClickListener implements View.OnClickListener {

        public void onClick(View v) {
            try {
                Uri imageUri = getMediaUri(getApplicationContext(), new File(filePath));
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_STREAM, imageUri);
                // The chooser wraps the send intent so the system target list is shown on each
                // tap, and NEW_TASK is added to the chooser intent itself.
                share = Intent.createChooser(share, "Share");
                share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(share);
            } catch (Exception e) {
            }
        }
    }
}
