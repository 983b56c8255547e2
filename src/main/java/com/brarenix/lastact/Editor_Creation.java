/*
 * An activity that shows a full-screen grid of the images saved in one folder on external storage.
 * Tapping an image opens Editor_Share with that file's path and may show an interstitial ad.
 * onCreate sets up the window and the ads, then fills the grid, and onResume fills it again. When
 * the device has internet, a native ad is loaded into a placeholder; without it, the ad container
 * is collapsed. A static decrypt helper turns Base64 text back into a string and returns the input
 * unchanged when decryption fails.
 */
package com.brarenix.lastact;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.view.Window;
import android.view.WindowManager;

import app.drip.callbacks.NativeVideoCallbacks;
import app.drip.catalog.DripCatalog;
import app.emoji.DripApplication;
import b.f.b.a.a.d_2;
import b.f.b.a.a.o;
import b.f.b.a.a.q;
import b.f.b.a.a.r;
import b.f.b.a.a.t.c_2;
import b.f.b.a.a.t.j;
import b.f.b.a.a.w.b_2;
import b.f.b.a.e.a.dh2;
import b.f.b.a.e.a.e2;
import b.f.b.a.e.a.gh2;
import b.f.b.a.e.a.kg2;
import b.f.b.a.e.a.mh2;
import b.f.b.a.e.a.o4;
import b.f.b.a.e.a.va;
import b.f.b.a.e.a.xh2;
import b.f.b.a.e.a.z4;

import com.bumptech.glide.Glide;
import com.dreamApps.drip.art.emoji.background.auto.blur.dslr.effects.R;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class Editor_Creation extends Activity {
    /**
     * Replaced with a new adapter on every loadAlbums call, so the path list never carries over
     * between reloads.
     */
    public AlbumAdapter albumAdapter;
    public GridView albumGrid;
    /**
     * The native ad currently on screen; it is released when a new one arrives and again in
     * onDestroy.
     */
    public j nativeAd;
    /**
     * Built in onCreate inside the ad try block, so it stays null if an earlier step in that block
     * throws; the click handler checks for null for that reason.
     */
    public b.f.b.a.a.j interstitialAd;

    /**
     * Backs the grid with absolute file paths, indexed by grid position in both getView and the
     * click listener.
     */
    public class AlbumAdapter extends BaseAdapter {
        public ArrayList<String> paths = new ArrayList<>();
        public LayoutInflater inflater;

        /**
         * Holds the grid position from bind time, so a click opens the path at that index of
         * paths.
         */
        public class ItemClickListener implements View.OnClickListener {
            public final int position;

            public ItemClickListener(int i) {
                this.position = i;
            }

            @Override
            public void onClick(View view) {
                // Editor_Share receives the absolute file path under the extra key "path".
                Intent shareIntent = new Intent().setClass(Editor_Creation.this, Editor_Share.class);
                shareIntent.putExtra("path", AlbumAdapter.this.paths.get(this.position));
                Editor_Creation.this.startActivity(shareIntent);
                // Show the interstitial when opening a saved image, if one is ready
                b.f.b.a.a.j ad = interstitialAd;
                if (ad != null && ad.a()) {
                    interstitialAd.e();
                }
            }
        }

        public AlbumAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override 
        public int getCount() {
            return this.paths.size();
        }

        @Override 
        public Object getItem(int i) {
            return null;
        }

        @Override 
        public long getItemId(int i) {
            return i;
        }

        @SuppressLint("ViewHolder") @Override 
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Inflates a fresh cell on every call and ignores the recycled view; the SuppressLint
            // annotation silences the lint warning about this.
            View inflate = this.inflater.inflate(R.layout.items_albums, viewGroup, false);
            ImageView imageView = (ImageView) inflate.findViewById(R.id.ivGalleryItem);
            imageView.setOnClickListener(new ItemClickListener(i));


            // Glide loads the image straight from the file path and is bound to the application
            // context, not to this activity.
            Glide.with(Editor_Creation.this.getApplicationContext()).load(this.paths.get(i)).into(imageView);
            return inflate;
        }
    }

    /**
     * Builds a native ad loader for the unit id in R.string.ads_native, registers the listener
     * that renders the ad, sets the video and native options, adds the error listener, then sends
     * one request.
     */
    public final void loadNativeAd() {
        d_2 adLoader = null;
        String string = getResources().getString(R.string.ads_native);
        DripCatalog.checkNotNull(this, "context cannot be null");
        dh2 adClient = mh2.j.b_4;
        va adapterCreator = new va();
        xh2 loaderBuilder = (xh2) new gh2(adClient, this, string, adapterCreator).b(this, false);

        j.a_2 loadedListener = new j.a_2() {
            @Override
            @SuppressLint("InflateParams")
            public void a(j unifiedNativeAd) {
                // Release the previously shown ad before replacing it
                j previousAd = Editor_Creation.this.nativeAd;
                if (previousAd != null) {
                    previousAd.a();
                }
                Editor_Creation.this.nativeAd = unifiedNativeAd;
                FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_adplaceholder);
                // Inflated with a null parent because the view is attached to the placeholder only
                // at the end.
                UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_unified_188, (ViewGroup) null);
                // Registers each child view with UnifiedNativeAdView so it knows which view shows
                // which asset; the text and images are filled in next.
                unifiedNativeAdView.setMediaView((MediaView) unifiedNativeAdView.findViewById(R.id.ad_media));
                unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_headline));
                unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.ad_body));
                unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.ad_call_to_action));
                unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_app_icon));
                unifiedNativeAdView.setStarRatingView(unifiedNativeAdView.findViewById(R.id.ad_stars));
                unifiedNativeAdView.setAdvertiserView(unifiedNativeAdView.findViewById(R.id.ad_advertiser));
                ((TextView) unifiedNativeAdView.getHeadlineView()).setText(unifiedNativeAd.e());
                // A missing asset hides its view. Body, call to action, rating and advertiser use
                // INVISIBLE and keep their space, while the icon uses GONE and collapses.
                if (unifiedNativeAd.c() == null) {
                    unifiedNativeAdView.getBodyView().setVisibility(View.INVISIBLE);
                } else {
                    unifiedNativeAdView.getBodyView().setVisibility(View.VISIBLE);
                    ((TextView) unifiedNativeAdView.getBodyView()).setText(unifiedNativeAd.c());
                }
                if (unifiedNativeAd.d() == null) {
                    unifiedNativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
                } else {
                    unifiedNativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
                    ((Button) unifiedNativeAdView.getCallToActionView()).setText(unifiedNativeAd.d());
                }
                if (((o4) unifiedNativeAd).c == null) {
                    unifiedNativeAdView.getIconView().setVisibility(View.GONE);
                } else {
                    ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(((o4) unifiedNativeAd).c.b_4);
                    unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
                }
                if (unifiedNativeAd.g() == null) {
                    unifiedNativeAdView.getStarRatingView().setVisibility(View.INVISIBLE);
                } else {
                    ((RatingBar) unifiedNativeAdView.getStarRatingView()).setRating(unifiedNativeAd.g().floatValue());
                    unifiedNativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
                }
                if (unifiedNativeAd.b() == null) {
                    unifiedNativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
                } else {
                    ((TextView) unifiedNativeAdView.getAdvertiserView()).setText(unifiedNativeAd.b());
                    unifiedNativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
                }
                // Called after every asset view is filled, so the ad view is bound to a fully
                // populated layout.
                unifiedNativeAdView.setNativeAd(unifiedNativeAd);
                q videoController = unifiedNativeAd.i();
                // The video callbacks are attached only when this check on the controller passes.
                if (videoController.a()) {
                    videoController.b(new NativeVideoCallbacks(Editor_Creation.this));
                }
                // Clearing the placeholder first keeps exactly one ad view inside it.
                frameLayout.removeAllViews();
                frameLayout.addView(unifiedNativeAdView);
            }
        };
        // Each builder call can throw RemoteException; the failure is logged and the remaining
        // setup steps still run.
        try {
            loaderBuilder.f2(new z4(loadedListener));
        } catch (RemoteException e) {
            DripCatalog.logError("Failed to add google native ad listener", e);
        }

        r.a_2 videoOptionsBuilder = new r.a_2();
        videoOptionsBuilder.a = true;
        r videoOptions = videoOptionsBuilder.a();
        c_2.a_2 nativeOptionsBuilder = new c_2.a_2();
        nativeOptionsBuilder.e = videoOptions;
        c_2 nativeAdOptions = nativeOptionsBuilder.a();
        try {
            loaderBuilder.y3(new e2(nativeAdOptions));
        } catch (RemoteException e) {
            DripCatalog.logError("Failed to specify native ad options", e);
        }

        // The failure callback does nothing, so a failed load leaves the placeholder as it was.
        b.f.b.a.a.c_2 adListener = new b.f.b.a.a.c_2() {
            @Override
            public void c(int errorCode) {
            }
        };
        try {
            loaderBuilder.g6(new kg2(adListener));
        } catch (RemoteException e) {
            DripCatalog.logError("Failed to set AdListener.", e);
        }

        try {
            adLoader = new d_2(this, loaderBuilder.S1());
        } catch (RemoteException e) {
            DripCatalog.logWarning("Failed to build AdLoader.", e);
        }
        // Sends one request built with the default request builder.
        adLoader.a(new b.f.b.a.a.e_2.a_2().a());
    }

    /**
     * Runs after onCreate has constructed interstitialAd. It repeats the same request
     * configuration and initialization as onCreate, then requests a new interstitial only when
     * interstitialAd.a() returns false.
     */
    public final void loadInterstitial() {
        if (!interstitialAd.a()) {
            ArrayList arrayList = new ArrayList();
            DripCatalog.setRequestConfiguration(new o(1, -1, null, arrayList, null));
            DripCatalog.initializeAds(this, new b.f.b.a.a.w.c_2() {
                @Override 
                public void a(b_2 status) {
                }
            });
            b.f.b.a.a.e_2 adRequest = new b.f.b.a.a.e_2.a_2().a();
            interstitialAd.b(adRequest);
        }
    }

    /**
     * Releases the native ad before the activity is torn down.
     */
    @Override
    public void onDestroy() {
        if (nativeAd != null) {
            nativeAd.a();
        }
        super.onDestroy();
    }

    @Override 
    public void onCreate(Bundle bundle) {
        // Android requires window features to be requested before any content is added, so this
        // comes before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(bundle);
        setContentView(R.layout.editor_creation);


        // All ad setup shares one try block. An exception skips the remaining ad steps, but the
        // grid is still set up after the catch.
        try {
            RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.adViewarel);
            if (DripApplication.hasInternet(getApplicationContext())) {
                ArrayList arrayList = new ArrayList();
                DripCatalog.setRequestConfiguration(new o(1, -1, null, arrayList, null));
                DripCatalog.initializeAds(this, new b.f.b.a.a.w.c_2() {
                    @Override 
                    public void a(b_2 status) {
                    }
                });
                loadNativeAd();
            } else {
                // With no internet, the ad container's height is set to 0 so it takes no space.
                relativeLayout.getLayoutParams().height = 0;
            }
            this.interstitialAd = new b.f.b.a.a.j(this);
            interstitialAd.c(getString(R.string.ads_interstial));
            loadInterstitial();
        } catch (Exception ignored) {
        }
        // albumGrid must be assigned before loadAlbums, which sets its adapter.
        this.albumGrid = (GridView) findViewById(R.id.albums1);
        loadAlbums();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar home button is handled here; every other item goes to the default
        // handling.
        if (item.getItemId() != android.R.id.home) {

            return super.onOptionsItemSelected(item);
        }
        super.onBackPressed();

        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads so that images saved while the activity was in the background appear. On first
        // start this runs right after the load in onCreate, so the folder is read twice.
        loadAlbums();

    }

    /**
     * Builds the folder path from the external storage root, a slash and R.string.sdcard_saved;
     * for example, root "/storage/emulated/0" and folder "Out" give "/storage/emulated/0/Out". If
     * the folder is missing, listFiles returns null and the loop throws NullPointerException,
     * which is caught, so the grid stays empty.
     */
    public void loadAlbums() {
        this.albumAdapter = new AlbumAdapter(this);
        this.albumGrid.setAdapter(this.albumAdapter);

        try {
            String root_sd = Environment.getExternalStorageDirectory().getAbsolutePath();
            File myDir = new File(root_sd + "/" +
                    getResources().getString(R.string.sdcard_saved)
            );

            // Files are added in the order listFiles returns them, with no sorting and no filter
            // by type.
            for (File f : myDir.listFiles()) {
                albumAdapter.paths.add(f.getAbsolutePath());
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }


    // Returns the input unchanged when it cannot be decrypted
    public static String decrypt(String message) {
        try {
            SecretKey key;

            String encryptionKey = "";
            DESKeySpec keySpec = new DESKeySpec(encryptionKey.getBytes("UTF8"));
            key = SecretKeyFactory.getInstance("DES").generateSecret(keySpec);

            // The input must be Base64 text. A malformed string makes Base64.decode throw
            // IllegalArgumentException, which none of the catch clauses handle, so it reaches the
            // caller.
            byte[] encryptedData = Base64.decode(message, Base64.DEFAULT);
            // Passing only "DES" leaves the cipher mode and padding to the provider's defaults.
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] plainText = cipher.doFinal(encryptedData);
            // The decrypted bytes are turned into a String with the platform default charset.
            return new String(plainText);

        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        }
        // This line is reached only after one of the listed checked exceptions has been caught and
        // printed.
        return message;
    }
}
