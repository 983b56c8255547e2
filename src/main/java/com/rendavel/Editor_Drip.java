/*
 * Turns a gallery photo into a foreground "cut" and composes it over background, neon and mask
 * layers for saving. A picked photo is downscaled and EXIF-rotated, then passed to the HMS
 * segmentation analyzer; the foreground it returns is cropped to its opaque bounds, written as a
 * PNG in the cuts folder by SavePngTask, and shown as the draggable user cut. The background
 * editor returns a folder of webp layers that replace the mask, background, neon and, unless
 * hasUserCut is set, cut images. Saving draws main_frame into a bitmap that SaveJpegTask crops,
 * writes as JPEG, media-scans and hands to Editor_Share. Fields such as pngBitmap and
 * savePhotoBitmap are filled on the UI thread before the tasks that read them are started.
 */
package com.rendavel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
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
import android.widget.Toast;
import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;

import app.drip.callbacks.DragTouchListener;
import app.drip.callbacks.NativeVideoCallbacks;
import app.drip.catalog.DripCatalog;
import app.emoji.DripApplication;
import b.f.b.a.a.e_2;
import b.f.b.a.a.q;
import b.f.b.a.a.r;
import b.f.b.a.a.t.j;
import b.f.b.a.a.w.b_2;
import b.f.b.a.a.w.c_2;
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dreamApps.drip.art.emoji.background.auto.blur.dslr.effects.R;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;
import com.brarenix.lastact.Editor_Share;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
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

public class Editor_Drip extends Activity {

	    /**
	     * Set by SavePngTask.doInBackground from saveCutPng; an empty string means the PNG write
	     * failed.
	     */
	    public String savedPngPath;
	    /**
	     * Set by SaveJpegTask.doInBackground from saveJpeg; an empty string means the JPEG write
	     * failed and Editor_Share is not opened.
	     */
	    public String savedJpegPath;
	    /**
	     * Absolute path of the grid item last tapped in the cut dialog, read later by that item's
	     * USE and DELETE handlers.
	     */
	    public String selectedPath;
	    /**
	     * Created and shown, not cancelable, when a pick result arrives. The exits that follow
	     * dismiss it themselves: no decodable bitmap, no Uri, analysis failure or null result, or
	     * SavePngTask finishing.
	     */
	    public ProgressDialog loadingDialog;
	    public ProgressDialog saveProgressDialog;
	    public String lastSavedPath;
	    public FrameLayout mainFrame;
	    public FrameLayout pipFrameLayout;
	    public MaskableFrameLayout pipFrame;
	    public TextView guideText;
	    public Dialog cutDialog;
	    public GridView cutGrid;
	    public AppCompatImageView mainBackgroundImage;
	    public AppCompatImageView neonFrameImage;
	    /**
	     * Holds the last native ad delivered to the load listener. A newer ad and onDestroy both
	     * call a() on the one held here before it is dropped.
	     */
	    public j nativeAd;
	    public AlertDialog.Builder alertBuilder;
	    
	    public CutAdapter cutAdapter;
	    public Bitmap savePhotoBitmap;
	    /**
	     * Width and height of main_frame fixed by the post runnable in onCreate; the height is
	     * derived from the width.
	     */
	    public int previewHeight;
	    public int previewWidth;
	    public MLImageSegmentationAnalyzer segmentationAnalyzer;
	    /**
	     * The cropped segmentation foreground that saveCutPng compresses; it must be set before
	     * SavePngTask is executed.
	     */
	    public Bitmap pngBitmap;
	    public Bitmap foreground;
	    public Bitmap foregroundCropped;

	    public AppCompatImageView previewPane;

	    public AppCompatImageView eraseButton;
	    public AppCompatImageView saveButton;
	    public AppCompatImageView editorButton;

	    public AppCompatImageView backgroundButton;
	    /**
	     * Distinguishes the Editor_BG result from the photo-pick result, which uses requestCode
	     * (2020).
	     */
	    public int bgRequestCode = 1000;

	    public AppCompatImageView bgColorButton;

	    public AppCompatImageView userCutImage;
	    /**
	     * Once true, a background-editor result no longer replaces userCutImage with its cut.webp,
	     * so a chosen or newly segmented cut survives later background changes.
	     */
	    public Boolean hasUserCut = false;

	    /**
	     * Static, so the last picked Uri is shared by every instance of this activity; it is also
	     * written to the saved instance state.
	     */
	    public static Uri selectedImageUri;

	    public Bitmap sourceBitmap;

	    /**
	     * Null until the first pick result, when it takes the measured width of previewPane's
	     * parent; later picks reuse that first value.
	     */
	    public Integer maxWidth;

	    public Integer maxHeight;
	    public int requestCode = 2020;
	    public b.f.b.a.a.j interstitialAd;

	    /**
	     * Starts at DripApplication.effectDir and is replaced by the folder path returned from
	     * Editor_BG.
	     */
	    public String cutFolderPath;

	    /**
	     * The held native ad is released before the activity is torn down, and the segmentation
	     * analyzer after it. Any error during those releases is ignored.
	     */
	    @Override
	    public void onDestroy() {
	        try {
	            if (this.nativeAd != null) {
	                this.nativeAd.a();
	            }
	        } catch (Exception e) {
	        }
	        super.onDestroy();
	        try {
	            if (this.segmentationAnalyzer != null) {
	                this.segmentationAnalyzer.stop();
	            }
	        } catch (Exception e) {
	        }
	    }


	public void showCutDialog() {
	    // A new full-screen dialog and a new adapter are built on each call, so the list is
	    // re-read from disk every time the erase button is pressed.
	    this.cutDialog = new Dialog(this, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
	    this.cutDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	    this.cutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    this.cutDialog.setContentView(R.layout.dialog_cut_images);
	    this.cutDialog.setCancelable(true);
	    this.cutDialog.setCanceledOnTouchOutside(true);
	    this.guideText = (TextView) this.cutDialog.findViewById(R.id.txtGuide);
	    this.cutGrid = (GridView) this.cutDialog.findViewById(R.id.gridView1);
	    this.guideText.setText("Erase Images");
	    try {
	        RelativeLayout adLayout = (RelativeLayout) this.cutDialog.findViewById(R.id.adViewarel);
	        // With a connection the ads are initialised and a native ad is loaded into this
	        // dialog. Without one, the ad container's height is set to 0; the dialog is not yet
	        // shown, so this height is the one used on its first layout.
	        if (DripApplication.hasInternet(getApplicationContext())) {
	            DripCatalog.initializeWithAppId(this, getResources().getString(R.string.app_ids));
	            // The request configuration is given an empty list of test device ids.
	            ArrayList<String> testDeviceIds = new ArrayList();
	            DripCatalog.setRequestConfiguration(new b.f.b.a.a.o(1, -1, null, testDeviceIds, null));
	            DripCatalog.initializeAds(this, new c_2() {
	                @Override
	                public void a(b_2 initializationStatus) {}
	            });
	            loadNativeAd(this.cutDialog);
	        } else {
	            ViewGroup.LayoutParams params = adLayout.getLayoutParams();
	            params.height = 0;

	        }
	    } catch (Exception e) {
	    }
	    // The adapter is attached only if the cuts folder exists; otherwise the grid has no
	    // adapter and shows nothing.
	    File directory = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + getString(R.string.sdcard_cuts));
	    if (directory.exists()) {
	        this.cutAdapter = new CutAdapter(this);
	        this.cutGrid.setAdapter(this.cutAdapter);
	        try {
	            // Paths are appended in listFiles order. A null listing makes the loop throw,
	            // which is printed here while the dialog is still shown with what was added so
	            // far.
	            for (File f : new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.sdcard_cuts) + "/").listFiles()) {
	                this.cutAdapter.imagePaths.add(f.getAbsolutePath());
	            }
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	    }
	    this.cutDialog.show();
	}

	/**
	 * Builds a native ad loader for the unit id in R.string.ads_native, in a fixed order: listener
	 * for the loaded ad, ad options with video options, an ad listener whose error callback does
	 * nothing, then the loader, which issues one request. A RemoteException at the listener,
	 * options or ad-listener step is logged and the remaining steps still run.
	 */
	public final void loadNativeAd(final Dialog dialog) {
	    String ads_native = getResources().getString(R.string.ads_native);
	    Context context=this;
	    DripCatalog.checkNotNull(context, "context cannot be null");
	    dh2 adLoaderClient = mh2.j.b_4;
	    va adapterCreator=new  va();
	    
	    String str = ads_native;
	    xh2 adLoaderBuilder = (xh2) new gh2(adLoaderClient, context, str, adapterCreator).b(context, false);
	    // Runs when an ad arrives. It stores the ad in nativeAd, inflates a fresh ad view, binds
	    // the headline, body, button, icon, rating and advertiser fields, and swaps the view into
	    // the dialog's fl_adplaceholder.
	    j.a_2 nativeAdLoadedListener = new j.a_2() {
	        @Override
	        @SuppressLint({"InflateParams"})
	        public void a(j unifiedNativeAd) {
	            if (Editor_Drip.this.nativeAd != null) {
	                Editor_Drip.this.nativeAd.a();
	            }
	            Editor_Drip.this.nativeAd = unifiedNativeAd;
	            FrameLayout frameLayout = (FrameLayout) dialog.findViewById(R.id.fl_adplaceholder);
	            UnifiedNativeAdView adView = (UnifiedNativeAdView) Editor_Drip.this.getLayoutInflater().inflate(R.layout.ad_unified_188, null);
	            adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
	            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
	            adView.setBodyView(adView.findViewById(R.id.ad_body));
	            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
	            adView.setIconView(adView.findViewById(R.id.ad_app_icon));
	            adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
	            adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
	            ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.e());
	            // Missing ad fields hide their views. The body, button, rating and advertiser use
	            // INVISIBLE, so they keep their layout space, while the icon uses GONE.
	            if (unifiedNativeAd.c() == null) {
	                adView.getBodyView().setVisibility(View.INVISIBLE);
	            } else {
	                adView.getBodyView().setVisibility(View.VISIBLE);
	                ((TextView) adView.getBodyView()).setText(unifiedNativeAd.c());
	            }
	            if (unifiedNativeAd.d() == null) {
	                adView.getCallToActionView().setVisibility(View.INVISIBLE);
	            } else {
	                adView.getCallToActionView().setVisibility(View.VISIBLE);
	                ((Button) adView.getCallToActionView()).setText(unifiedNativeAd.d());
	            }
	            // The icon is read through the o4 cast: its c field, when present, supplies the
	            // drawable in c.b_4.
	            if (((o4) unifiedNativeAd).c == null) {
	                adView.getIconView().setVisibility(View.GONE);
	            } else {
	                ((ImageView) adView.getIconView()).setImageDrawable(((o4) unifiedNativeAd).c.b_4);
	                adView.getIconView().setVisibility(View.VISIBLE);
	            }
	            if (unifiedNativeAd.g() == null) {
	                adView.getStarRatingView().setVisibility(View.INVISIBLE);
	            } else {
	                ((RatingBar) adView.getStarRatingView()).setRating(unifiedNativeAd.g().floatValue());
	                adView.getStarRatingView().setVisibility(View.VISIBLE);
	            }
	            if (unifiedNativeAd.b() == null) {
	                adView.getAdvertiserView().setVisibility(View.INVISIBLE);
	            } else {
	                ((TextView) adView.getAdvertiserView()).setText(unifiedNativeAd.b());
	                adView.getAdvertiserView().setVisibility(View.VISIBLE);
	            }
	            adView.setNativeAd(unifiedNativeAd);
	            q videoController = unifiedNativeAd.i();
	            // NativeVideoCallbacks are attached to the video controller only when its a()
	            // returns true.
	            if (videoController.a()) {
	                videoController.b(new NativeVideoCallbacks(Editor_Drip.this));
	            }
	            // Clearing the placeholder first means a later ad replaces the earlier view rather
	            // than stacking beside it.
	            frameLayout.removeAllViews();
	            frameLayout.addView(adView);
	                
	        }

	       	    
	    };
	    try {
	        adLoaderBuilder.f2(new z4(nativeAdLoadedListener));
	    } catch (RemoteException e) {
	        DripCatalog.logError("Failed to add google native ad listener", e);
	    }
	    
	    
	    
	    // The flag set on the video options builder reaches the loader through builder.e and the
	    // options wrapped at y3.
	    r.a_2 videoOptionsBuilder = new r.a_2();
	    videoOptionsBuilder.a = true;
	    r videoOptions = videoOptionsBuilder.a();
	    b.f.b.a.a.t.c_2.a_2 builder = new b.f.b.a.a.t.c_2.a_2();
	    builder.e = videoOptions;
	    b.f.b.a.a.t.c_2 adOptions = builder.a();
	    try {
	        adLoaderBuilder.y3(new e2(adOptions));
	    } catch (RemoteException e2) {
	        DripCatalog.logError("Failed to specify native ad options", e2);
	    }
	    b.f.b.a.a.c_2 ad = new b.f.b.a.a.c_2() {
	        @Override
	        public void c(int errorCode) {
	        }
	    };
	    
	    try {
	        adLoaderBuilder.g6(new kg2(ad));
	    } catch (RemoteException e3) {
	        DripCatalog.logError("Failed to set AdListener.", e3);
	    }
	    b.f.b.a.a.d_2 adLoader = null;
	    try {
	        adLoader = new b.f.b.a.a.d_2(this, adLoaderBuilder.S1());
	    } catch (RemoteException e4) {
	        DripCatalog.logWarning("Failed to build AdLoader.", e4);
	    }
	    adLoader.a(new e_2.a_2().a());
	}

	public final void loadInterstitialAd() {
	    // A new interstitial request is made only when interstitialAd.a() returns false.
	    // SaveJpegTask uses the same a() check to decide whether to call e().
	    if (!this.interstitialAd.a()) {
	        ArrayList<String> testDeviceIds = new ArrayList();
	        DripCatalog.setRequestConfiguration(new b.f.b.a.a.o(1, -1, null, testDeviceIds, null));
	        DripCatalog.initializeAds(this, new c_2() {
	            @Override
	            public void a(b_2 initializationStatus) {}
	        });
	        e_2 adRequest = new e_2.a_2().a();
	        this.interstitialAd.b(adRequest);
	    }
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    // The background editor returns a folder holding zmask.webp,
	    // bg.webp, neon.webp and cut.webp.
	    if (requestCode == this.bgRequestCode && resultCode == RESULT_OK && data != null) {
	        // Resets the flag set to true just before Editor_BG is launched.
	        DripApplication.enabled = false;
	        this.cutFolderPath = data.getExtras().getString("path");
	        // The mask is loaded as a bitmap and wrapped in a BitmapDrawable because
	        // pipFrame.setMask takes a drawable, not an image view.
	        Glide.with(this).asBitmap().load(Uri.fromFile(new File(this.cutFolderPath + "/zmask.webp"))).into(new SimpleTarget<Bitmap>() {
	            @Override
	            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
	                pipFrame.setMask(new BitmapDrawable(getResources(), resource));
	            }
	        });
	        // These layer loads skip Glide's memory cache, while the disk cache strategy stays
	        // ALL.
	        Glide.with(this).load(this.cutFolderPath + "/bg.webp").diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(this.mainBackgroundImage);
	        Glide.with(this).load(this.cutFolderPath + "/neon.webp").diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(this.neonFrameImage);
	        if (!this.hasUserCut) {
	            Glide.with(this).load(this.cutFolderPath + "/cut.webp").diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(this.userCutImage);
	        }

	    } else if (requestCode == this.requestCode && resultCode == RESULT_OK && data != null) {
	        this.loadingDialog = new ProgressDialog(this);
	        this.loadingDialog.setMessage("Please wait....");
	        this.loadingDialog.setCancelable(false);
	        this.loadingDialog.show();
	        selectedImageUri = data.getData();
	        if (selectedImageUri != null) {
	            // The parent's size is read here rather than in onCreate because by the time a
	            // pick result arrives the layout has been measured.
	            if (this.maxWidth == null) {
	                this.maxWidth = ((View) this.previewPane.getParent()).getWidth();
	            }
	            if (this.maxHeight == null) {
	                this.maxHeight = ((View) this.previewPane.getParent()).getHeight();
	            }
	            Log.i("CaptureImage", "height " + this.maxHeight + ", width " + this.maxWidth);
	            Pair<Integer, Integer> targetResolution = new Pair<>(this.maxWidth, this.maxHeight);
	            // The target box is twice the parent size. For example, a 540x720 parent gives a
	            // 1080x1440 target.
	            int targetWidth = targetResolution.first * 2;
	            int targetHeight = targetResolution.second * 2;
	            BitmapFactory.Options options = new BitmapFactory.Options();
	            options.inJustDecodeBounds = true;
	            // The file path comes from the "_data" column of the picked media Uri. A Uri with
	            // no row or no path there, such as a cloud photo, leaves imagePath null.
	            Cursor cursor = managedQuery(selectedImageUri, new String[]{"_data"}, null, null, null);
	            int column_index = cursor == null ? -1 : cursor.getColumnIndex("_data");
	            String imagePath = column_index >= 0 && cursor.moveToFirst() ? cursor.getString(column_index) : null;
	            BitmapFactory.decodeFile(imagePath, options);
	            // With a 4000x3000 photo and a 1080x1440 target, heightRatio = round(3000/1440) =
	            // 2 and widthRatio = round(4000/1080) = 4. The larger, 4, becomes sampleSize,
	            // giving a decode of about 1000x750. A path that yields no size leaves sampleSize
	            // at 1.
	            int sampleSize = 1;
	            int actualHeight = options.outHeight;
	            int actualWidth = options.outWidth;
	            if (actualHeight > targetHeight || actualWidth > targetWidth) {
	                int heightRatio = Math.round(((float) actualHeight) / ((float) targetHeight));
	                int widthRatio = Math.round(((float) actualWidth) / ((float) targetWidth));
	                // The larger of the two ratios is used so the decoded image fits the target
	                // box on both axes. Rounding can still leave one side up to about 1.5 times
	                // the target, and the exact scale step below corrects this.
	                if (heightRatio < widthRatio) {
	                    heightRatio = widthRatio;
	                }
	                sampleSize = heightRatio;
	            }
	            options.inSampleSize = sampleSize;
	            options.inJustDecodeBounds = false;
	            Bitmap unscaledBitmap = BitmapFactory.decodeFile(imagePath, options);
	            // No readable file behind the Uri is handled as no photo.
	            if (unscaledBitmap == null) {
	                this.loadingDialog.dismiss();
	                Toast.makeText(getApplicationContext(), R.string.please_select_picture, Toast.LENGTH_SHORT).show();
	                return;
	            }
	            actualWidth = unscaledBitmap.getWidth();
	            actualHeight = unscaledBitmap.getHeight();
	            // The exact fit divides both sides by the larger ratio. In the example,
	            // max(1000/1080, 750/1440) = 0.926, so 1000x750 becomes 1080x810. A factor below 1
	            // enlarges the bitmap, so the long side reaches the target box.
	            float scaleFactor = Math.max(((float) actualWidth) / ((float) targetWidth), ((float) actualHeight) / ((float) targetHeight));
	            targetWidth = (int) (((float) actualWidth) / scaleFactor);
	            targetHeight = (int) (((float) actualHeight) / scaleFactor);
	            Bitmap scaledBitmap = Bitmap.createScaledBitmap(unscaledBitmap, targetWidth, targetHeight, true);
	            // Only the three pure rotations are recognised; any other orientation value, and
	            // an EXIF read error, leave the angle at 0.
	            int rotationAngle = 0;
	            try {
	                ExifInterface exif = new ExifInterface(imagePath);
	                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
	                if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
	                    rotationAngle = 180;
	                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
	                    rotationAngle = 90;
	                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
	                    rotationAngle = 270;
	                } else {
	                    rotationAngle = 0;
	                }
	            } catch (IOException e) {
	                Log.e("BitmapUtils", "Failed rotation " + e.getMessage());
	            }
	            Matrix m = new Matrix();
	            m.postRotate((float) rotationAngle);
	            Bitmap bitmap = null;
	            // If the rotated copy cannot be allocated, the unrotated scaled bitmap is kept
	            // rather than failing the pick.
	            try {
	                bitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), m, true);
	            } catch (OutOfMemoryError ex) {
	                Log.e("BitmapUtils", "Failed to rotate bitmap: " + ex.getMessage());
	            }
	            if (bitmap != null) {
	                scaledBitmap = bitmap;
	            }
	            this.sourceBitmap = scaledBitmap;
	            Log.i("CaptureImage", "width " + this.sourceBitmap.getWidth() + ", height " + this.sourceBitmap.getHeight());
	            this.previewPane.setImageBitmap(this.sourceBitmap);
	        } else {
	            this.sourceBitmap = null;
	        }
	        // The segmentation analyzer is created on the first pick result and reused by later
	        // ones; onDestroy stops it. Only a non-null sourceBitmap is analysed.
	        MLImageSegmentationSetting setting = new MLImageSegmentationSetting.Factory().setAnalyzerType(0).setExact(true).create();
	        // The analyzer is created on the first pick result and reused by later ones until
	        // onDestroy stops it.
	        if (this.segmentationAnalyzer == null) {
	            this.segmentationAnalyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);
	        }
	        if (this.sourceBitmap != null) {
	            MLFrame frame = new MLFrame.Creator().setBitmap(this.sourceBitmap).create();
	            // Analysis runs asynchronously. On success the foreground is cropped to content
	            // and handed to SavePngTask through pngBitmap. A null result or a failure goes to
	            // showFailToast, which dismisses loadingDialog.
	            this.segmentationAnalyzer.asyncAnalyseFrame(frame).addOnSuccessListener(new OnSuccessListener<MLImageSegmentation>() {
	                @Override
	                public void onSuccess(MLImageSegmentation image) {
	                    if (image != null) {
	                        Editor_Drip.this.foreground = image.getForeground();
	                        Editor_Drip.this.foregroundCropped = Editor_Drip.this.cropToContent(Editor_Drip.this.foreground);
	                        if (Editor_Drip.this.foregroundCropped != null) {
	                            Editor_Drip.this.pngBitmap = Editor_Drip.this.foregroundCropped;
	                            new SavePngTask().execute();
	                        } else {
	                            Editor_Drip.this.loadingDialog.dismiss();
	                            Toast.makeText(Editor_Drip.this.getApplicationContext(), "Please try again...", Toast.LENGTH_SHORT).show();
	                        }
	                    } else {
	                        Editor_Drip.showFailToast(Editor_Drip.this);
	                    }
	                }
	            }).addOnFailureListener(new OnFailureListener() {
	                @Override
	                public void onFailure(Exception e) {
	                    Editor_Drip.showFailToast(Editor_Drip.this);
	                }
	            });
	        } else {
	            this.loadingDialog.dismiss();
	            Toast.makeText(getApplicationContext(), R.string.please_select_picture, Toast.LENGTH_SHORT).show();
	        }
	        
	    }

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // The no-title feature is requested before setContentView, which the framework requires
	    // for window features.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    setContentView(R.layout.editor_drip);
	    // Interstitial setup is wrapped so that any exception from the ad code leaves the rest of
	    // onCreate running.
	    try {
	        this.interstitialAd = new b.f.b.a.a.j(this);
	        this.interstitialAd.c(getString(R.string.ads_interstial));
	        loadInterstitialAd();
	    } catch (Exception e) {
	    }
		
		this.previewPane = (AppCompatImageView) findViewById(R.id.previewPane);

	    
	    this.cutFolderPath = DripApplication.effectDir.getAbsolutePath().toString();
	    try {
	        this.editorButton = (AppCompatImageView) findViewById(R.id.img_editor_drip);
	    } catch (Exception e) {
	    }
	    this.editorButton.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	            // Without a connection the picker is not opened; only a toast is shown.
	            if (DripApplication.hasInternet(Editor_Drip.this.getApplicationContext())) {
	                Editor_Drip.this.selectImage(Editor_Drip.this.requestCode);
	            } else {
	                Toast.makeText(Editor_Drip.this.getApplicationContext(), "Please check your data connection !!!", Toast.LENGTH_SHORT).show();
	            }
	        }
	    });
	    this.saveButton = (AppCompatImageView) findViewById(R.id.btnSave);
	    this.eraseButton = (AppCompatImageView) findViewById(R.id.img_editor_erase_images);
	    this.backgroundButton = (AppCompatImageView) findViewById(R.id.img_editor_background);
	    this.bgColorButton = (AppCompatImageView) findViewById(R.id.img_bg_Color);
	    this.mainBackgroundImage = (AppCompatImageView) findViewById(R.id.mainBackgroundImage);
	    this.neonFrameImage = (AppCompatImageView) findViewById(R.id.neonFRameImageView);
	    this.userCutImage = (AppCompatImageView) findViewById(R.id.UserCutImages);

	    this.bgColorButton.setBackgroundColor(Color.WHITE);
	    this.saveButton.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	            Editor_Drip.this.alertBuilder = new AlertDialog.Builder(Editor_Drip.this, R.style.AlertDialogDanger);
	            Editor_Drip.this.alertBuilder.setMessage("Are you sure want to save?");
	            Editor_Drip.this.alertBuilder.setCancelable(true);
	            Editor_Drip.this.alertBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
	                @Override
	                @SuppressLint("InlinedApi")
					public void onClick(DialogInterface dialog, int id) {
	                    try {
	                        // captureMainFrame draws the frame as currently laid out. If the frame
	                        // has zero width or height, bitmap creation throws, and the empty
	                        // catch below drops the save with no message.
	                        if (Editor_Drip.captureMainFrame(Editor_Drip.this) != null) {
	                            Editor_Drip.this.savePhotoBitmap = Editor_Drip.captureMainFrame(Editor_Drip.this);
	                            new SaveJpegTask().execute();
	                        } else {
	                            Toast.makeText(Editor_Drip.this.getApplicationContext(), "Please try again...", Toast.LENGTH_SHORT).show();
	                        }
	                    } catch (Exception e) {
	                    }
	                }
	            });
	            Editor_Drip.this.alertBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
	                @Override
	                public void onClick(DialogInterface dialog, int id) {
	                }
	            });
	            Editor_Drip.this.alertBuilder.create().show();
	        }
	    });
	    this.backgroundButton.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	            // The flag is set true before Editor_BG starts and set back to false when its OK
	            // result arrives in onActivityResult.
	            DripApplication.enabled = true;
	            Intent intent = new Intent(Editor_Drip.this, Editor_BG.class);
	            Editor_Drip.this.startActivityForResult(intent, Editor_Drip.this.bgRequestCode);
	        }
	    });
	    this.eraseButton.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	            try {
	                ArrayList<String> sourcesImages = new ArrayList();
	                try {
	                    for (File f : new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Editor_Drip.this.getResources().getString(R.string.sdcard_cuts) + "/").listFiles()) {
	                        sourcesImages.add(f.getAbsolutePath());
	                    }
	                } catch (Exception e) {
	                    e.printStackTrace();
	                }
	                // The sourcesImages list built above is not passed on; showCutDialog lists the
	                // cuts folder again itself.
	                Editor_Drip.this.showCutDialog();
	            } catch (Exception e) {
	            }
	        }
	    });
	    this.mainFrame = (FrameLayout) findViewById(R.id.main_frame);
	    this.pipFrameLayout = (FrameLayout) findViewById(R.id.pip_frame_layout);
	    this.pipFrame = (MaskableFrameLayout) findViewById(R.id.pip_frame);
	    // The bundled zmask drawable is the mask until Editor_BG returns a zmask.webp.
	    this.pipFrame.setMask(R.drawable.zmask);
	    Glide.with(this).load(R.drawable.bg).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(this.mainBackgroundImage);
	    Glide.with(this).load(R.drawable.neon).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(this.neonFrameImage);
	    Glide.with(this).load(R.drawable.cutdrip).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(this.userCutImage);
	    // Clearing the listeners and then adding DragTouchListener to userCutImage alone means the
	    // cut image can be dragged and the pip frame cannot.
	    this.pipFrameLayout.setOnTouchListener(null);
	    this.userCutImage.setOnTouchListener(null);
	    this.userCutImage.setOnTouchListener(new DragTouchListener());
	    // Posting defers the sizing until main_frame has been laid out, so getWidth returns its
	    // measured width.
	    this.mainFrame.post(new Runnable() {
	        @Override
	        public void run() {
	            // Keep the frame at a 1080:1440 width-to-height ratio.
	            Editor_Drip.this.previewWidth = Editor_Drip.this.mainFrame.getWidth();
	            // Multiplying before dividing keeps precision in integer math. For example, a
	            // width of 1080 gives a height of 1440, and 721 gives 721*1440/1080 = 961.
	            Editor_Drip.this.previewHeight = Editor_Drip.this.previewWidth * 1440 / 1080;
	            android.view.ViewGroup.LayoutParams params = Editor_Drip.this.mainFrame.getLayoutParams();
	            params.height = Editor_Drip.this.previewHeight;
	            Editor_Drip.this.mainFrame.setLayoutParams(params);
	        }
	    });
	}

	// Crops the bitmap to the bounds of its non-transparent pixels.
	public final Bitmap cropToContent(Bitmap bitmap) {
	    // Only pixels whose whole ARGB value is 0 count as empty. A pixel with alpha 0 but
	    // non-zero colour bits still counts as content.
	    int transparentColor = 0;
	    // Holds {minX, minY, maxX, maxY}. The minimums start at the bitmap size and the maximums
	    // at 0, so the first content pixel sets all four.
	    int[] minAndMax = new int[]{bitmap.getWidth(), bitmap.getHeight(), 0, 0};
	    for (int x = 0; x < bitmap.getWidth(); x++) {
	        for (int y = 0; y < bitmap.getHeight(); y++) {
	            if (bitmap.getPixel(x, y) != transparentColor) {
	                if (minAndMax[1] > y) {
	                    minAndMax[1] = y;
	                }
	                if (minAndMax[3] < y) {
	                    minAndMax[3] = y;
	                 }
	                 if (minAndMax[0] > x) {
	                     minAndMax[0] = x;
	                 }
	                 if (minAndMax[2] < x) {
	                     minAndMax[2] = x;
	                  }
	                 }
	             }
	         }
	    // Content spanning x 10..19 and y 5..8 gives width 10 and height 4. A fully empty bitmap
	    // leaves maxX = 0 and minX = width, so width is at most 0 and the input is returned
	    // uncropped.
	    int width = minAndMax[2] - minAndMax[0] + 1;
	    int height = minAndMax[3] - minAndMax[1] + 1;
	    if (width <= 0 || height <= 0) {
	        return bitmap;
	    }
	    return Bitmap.createBitmap(bitmap, minAndMax[0], minAndMax[1], width, height);
	}

	
	/**
	 * loadingDialog must already exist; it is created in onActivityResult before analysis starts.
	 */
	public static void showFailToast(Editor_Drip editor_Drip) {
	    editor_Drip.loadingDialog.dismiss();
	    Toast.makeText(editor_Drip.getApplicationContext(), "Fail", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	    // The maximum sizes are stored only once they have been measured, since putInt cannot take
	    // the null Integer they hold before the first pick.
	    outState.putParcelable("KEY_CUTCUT_URI", selectedImageUri);
	    if (this.maxWidth != null) {
	        outState.putInt("KEY_CUTCUT_MAX_WIDTH", this.maxWidth);
	    }
	    if (this.maxHeight != null) {
	        outState.putInt("KEY_CUTCUT_MAX_HEIGHT", this.maxHeight);
	    }
	}

	/**
	 * Backs the cut dialog's grid with file paths in imagePaths. getItem returns null, so click
	 * handling reads imagePaths by position. Each getView inflates a fresh item view and gives it
	 * its own ItemClickListener.
	 */
	public class CutAdapter extends BaseAdapter {
	    public LayoutInflater inflater;
	    public ArrayList<String> imagePaths = new ArrayList();

	    public class ItemClickListener implements View.OnClickListener {
	        public final int position;

	        @Override
	        public void onClick(final View v) {
	            // The path goes into the activity field because the USE and DELETE handlers run
	            // later, from the option dialog, and read it from there.
	            Editor_Drip.this.selectedPath = new File(imagePaths.get(position)).getAbsolutePath();
	            alertBuilder = new AlertDialog.Builder(Editor_Drip.this, R.style.AlertDialogDanger);
	            alertBuilder.setMessage("Image Option : - ");
	            alertBuilder.setCancelable(true);
	            alertBuilder.setPositiveButton("USE", new DialogInterface.OnClickListener() {
	                @Override
	                @SuppressLint("InlinedApi")
						public void onClick(DialogInterface dialog, int id) {
	                    // Marking hasUserCut keeps this cut when a later Editor_BG result arrives.
	                    Editor_Drip.this.hasUserCut = true;
	                    Glide.with(Editor_Drip.this).load(Editor_Drip.this.selectedPath).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(Editor_Drip.this.userCutImage);
	                    dialog.cancel();
	                    cutDialog.cancel();
	                }
	            });
	            alertBuilder.setNegativeButton("DELETE", new DialogInterface.OnClickListener() {
	                @Override
	                public void onClick(DialogInterface dialog, int id) {
	                    try {
	                        // The file is deleted only if it is a regular file. The scan broadcast
	                        // lets the media store drop its entry, and closing the cut dialog
	                        // means the next open re-reads the folder without it.
	                        if (new File(Editor_Drip.this.selectedPath).isFile()) {
	                            new File(Editor_Drip.this.selectedPath).delete();
	                            Editor_Drip.this.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(selectedPath))));
	                            Toast.makeText(Editor_Drip.this, "Creation deleted.", Toast.LENGTH_SHORT).show();
	                        }
	                        dialog.cancel();
	                        cutDialog.cancel();
	                    } catch (Exception e) {
	                    }
	                }
	            });
	            alertBuilder.create().show();
	        }

			public ItemClickListener(int position) {
	            this.position = position;
	        }
	    }

	    public CutAdapter(Context context) {
	        this.inflater = LayoutInflater.from(context);
	    }

	    @Override
	    public int getCount() {
	        return this.imagePaths.size();
	    }

	    @Override
	    public Object getItem(int position) {
	        return null;
	    }

	    @Override
	    public long getItemId(int position) {
	        return (long) position;
	    }

	    @Override
	    @SuppressLint({"ViewHolder"})
	    public View getView(int position, View convertView, ViewGroup parent) {
	        convertView = this.inflater.inflate(R.layout.items_editor_sticker, parent, false);
	        ImageView imgBorder = (ImageView) convertView.findViewById(R.id.imgItemBorder);
	        imgBorder.setOnClickListener(new ItemClickListener(position));
	        Glide.with(Editor_Drip.this).load(this.imagePaths.get(position)).into(imgBorder);
	        return convertView;
	    }
	}

	/**
	 * The file name is the current time in milliseconds plus ".png", under the external-storage
	 * cuts folder. The parent directories are created first. A write failure is logged, and an
	 * empty path is returned.
	 */
	public static String saveCutPng(Editor_Drip editor_Drip) {
		// The path is plain string concatenation with no separator added, so the sdcard_cuts
		// string supplies the separators around the folder name. The millisecond timestamp gives
		// each save its own name.
		String fullSavePath = Environment.getExternalStorageDirectory().getAbsolutePath() + editor_Drip.getString(R.string.sdcard_cuts) + System.currentTimeMillis() + ".png";
		new File(fullSavePath).getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(fullSavePath)) {
			// pngBitmap is cropped again here. For input already cropped to content, the bounds
			// are the whole bitmap.
			if (!editor_Drip.cropToContent(editor_Drip.pngBitmap).compress(Bitmap.CompressFormat.PNG, 100, out)) {
				return "";
			}
			out.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return "";
		} catch (IOException e2) {
			e2.printStackTrace();
			return "";
		}
		return fullSavePath;
	}
	
	/**
	 * Writes pngBitmap off the UI thread. Back on the UI thread it dismisses loadingDialog, then
	 * either reports failure or scans the file and shows it as the user cut.
	 */
	public class SavePngTask extends AsyncTask<Void, Void, Void> {
	    public SavePngTask() {
	    }

		@Override
		public void onPreExecute() {
	        super.onPreExecute();
	    }

		@Override
		public Void doInBackground(Void... params) {
	        savedPngPath = Editor_Drip.saveCutPng(Editor_Drip.this);
	        return null;
	    }

		@Override
		public void onPostExecute(Void result) {
	        if (loadingDialog != null && loadingDialog.isShowing()) {
	            loadingDialog.dismiss();
	        }

	        // saveCutPng never returns null, so the empty-string check is how failure is detected.
	        if (savedPngPath.equals("")) {
	            Toast.makeText(Editor_Drip.this, "Couldn't save photo, error", Toast.LENGTH_SHORT).show();
	        } else {
	            Toast.makeText(Editor_Drip.this, " Save successfully. ", Toast.LENGTH_SHORT).show();
			            new MediaScanner(getApplicationContext(), new File(savedPngPath));
	            Editor_Drip.this.lastSavedPath = Editor_Drip.this.savedPngPath;
	            // A successful segmentation counts as a user cut, so Editor_BG's cut.webp will not
	            // overwrite it.
	            Editor_Drip.this.hasUserCut = true;
	            Glide.with(Editor_Drip.this).load(Editor_Drip.this.lastSavedPath).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(Editor_Drip.this.userCutImage);
	        }
	        super.onPostExecute(result);
	    }
	}

	/**
	 * Writes savePhotoBitmap as a JPEG off the UI thread behind its own progress dialog. On
	 * success it scans the file and opens Editor_Share with the path under the "path" extra.
	 */
	public class SaveJpegTask extends AsyncTask<Void, Void, Void> {
	    public SaveJpegTask() {
	    }

		@Override
		public void onPreExecute() {
	        saveProgressDialog = new ProgressDialog(Editor_Drip.this);
	        saveProgressDialog.setMessage("Please wait ...");
	        saveProgressDialog.setCanceledOnTouchOutside(false);
	        saveProgressDialog.show();
	        super.onPreExecute();
	    }

		@Override
		public Void doInBackground(Void... params) {
	        savedJpegPath = Editor_Drip.saveJpeg(Editor_Drip.this);
	        return null;
	    }

		@Override
		public void onPostExecute(Void result) {
	        if (saveProgressDialog != null && saveProgressDialog.isShowing()) {
	            saveProgressDialog.dismiss();
	        }
	        if (savedJpegPath.equals("")) {
	            Toast.makeText(Editor_Drip.this, "Couldn't save photo, error", Toast.LENGTH_SHORT).show();
	        } else {
	            new MediaScanner(getApplicationContext(), new File(savedJpegPath));
	            
	            
	            Intent in = new Intent().setClass(Editor_Drip.this, Editor_Share.class);
	            in.putExtra("path", Editor_Drip.this.savedJpegPath);
	            Editor_Drip.this.startActivity(in);
	            // The interstitial is shown after Editor_Share has been started, and only when a()
	            // reports true.
	            if (interstitialAd != null && interstitialAd.a()) {
	                interstitialAd.e();
	            }
	        }
	        super.onPostExecute(result);
	    }
	}

	/**
	 * Works like saveCutPng but uses the sdcard_saved folder string, JPEG at quality 100 and
	 * savePhotoBitmap. Cropping trims fully transparent border pixels from the captured frame
	 * before it is compressed.
	 */
	public static String saveJpeg(Editor_Drip editor_Drip) {
		String fullSavePath = Environment.getExternalStorageDirectory().getAbsolutePath() + editor_Drip.getString(R.string.sdcard_saved) + System.currentTimeMillis() + ".jpg";
		new File(fullSavePath).getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(fullSavePath)) {
			if (!editor_Drip.cropToContent(editor_Drip.savePhotoBitmap).compress(Bitmap.CompressFormat.JPEG, 100, out)) {
				return "";
			}
			out.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return "";
		} catch (IOException e2) {
			e2.printStackTrace();
			return "";
		}
		return fullSavePath;
	}

	/**
	 * The frame is found by id and drawn at its laid-out size into an ARGB_8888 bitmap at 4 bytes
	 * per pixel. A 1080x1440 frame takes 6,220,800 bytes.
	 */
	public static Bitmap captureMainFrame(Editor_Drip editor_Drip) {
		FrameLayout layout = (FrameLayout) editor_Drip.findViewById(R.id.main_frame);
		Bitmap cameraViewShot = Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888);
		layout.draw(new Canvas(cameraViewShot));
		return cameraViewShot;
	}

	@SuppressLint("InlinedApi")
	private void selectImage(int code) {
	    // The result arrives in onActivityResult under the given code; onCreate passes
	    // requestCode.
	    startActivityForResult(new Intent("android.intent.action.PICK", null).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"), code);
	}

		/**
		 * Base64-decodes the input, then DES-decrypts it with a key built from a fixed string, and
		 * returns the plaintext decoded with the default charset. Any of the caught exceptions is
		 * printed and the input is returned unchanged, so a caller cannot tell a failure from that
		 * result. Malformed Base64 raises IllegalArgumentException from Base64.decode, which is
		 * not caught here.
		 */
		public static String decryptString(String input) {
			try {
				DESKeySpec keySpec = new DESKeySpec("DES_KEY_PLACEHOLDER".getBytes("UTF8"));
				SecretKey key = SecretKeyFactory.getInstance("DES").generateSecret(keySpec);
				byte[] encrypedPwdBytes = Base64.decode(input, Base64.DEFAULT);
				Cipher cipher = Cipher.getInstance("DES");
				cipher.init(Cipher.DECRYPT_MODE, key);
				byte[] plainTextPwdBytes = cipher.doFinal(encrypedPwdBytes);
				return new String(plainTextPwdBytes);
			} catch (InvalidKeyException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e2) {
				e2.printStackTrace();
			} catch (InvalidKeySpecException e3) {
				e3.printStackTrace();
			} catch (NoSuchAlgorithmException e4) {
				e4.printStackTrace();
			} catch (BadPaddingException e5) {
				e5.printStackTrace();
			} catch (NoSuchPaddingException e6) {
				e6.printStackTrace();
			} catch (IllegalBlockSizeException e7) {
				e7.printStackTrace();
			}
			return input;
		}
	/**
	 * Callers create one and keep no reference. The connection opened in the constructor calls
	 * back here, scanFile runs once connected, and the connection is closed when that scan
	 * completes.
	 */
	public static final class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
	    public String filePath;
	    public MediaScannerConnection connection;

	    public MediaScanner(Context context, File file) {
	        filePath = file.getAbsolutePath();
	        connection = new MediaScannerConnection(context, this);
	        connection.connect();
	    }

		@Override
		public void onMediaScannerConnected() {
	        // A null MIME type leaves the scanner to work out the type from the file itself.
	        connection.scanFile(filePath, null);
	    }

		@Override
		public void onScanCompleted(String path, Uri uri) {
	        connection.disconnect();
	    }
	}
}
