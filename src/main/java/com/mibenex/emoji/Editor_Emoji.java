/*
 * Shows a blurred copy of a photo behind a cut-out photo and an emoji image, lets the user set the
 * blur strength, swap the emoji for a downloaded one, and save the composed frame as a JPEG.
 * onCreate reads the two static bitmaps, builds the views, and starts EmojiJsonLoader, which fills
 * the lists in EmojiStore that feed the horizontal picker. A picked URL goes through loadEmoji,
 * which uses a cached file or starts ImageDownloader. Saving captures main_frame into snapshot;
 * SaveTask then crops and writes it, hands the file to the media scanner and opens Editor_Share.
 * The instance fields progress, snapshot and savedPath are shared between the UI listeners and
 * these tasks.
 */
package com.mibenex.emoji;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.data.EmojiStore;
import app.drip.catalog.DripCatalog;
import app.emoji.BlurHelper;
import app.emoji.DripApplication;
import app.emoji.EmojiAdapter;
import b.f.b.a.a.e_2;
import b.f.b.a.a.j;
import b.f.b.a.a.o;
import b.f.b.a.a.w.c_2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dreamApps.drip.art.emoji.background.auto.blur.dslr.effects.R;
import com.rendavel.Editor_Drip;
import com.rendavel.EmptyRecyclerView;
import com.brarenix.lastact.Editor_Share;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Editor_Emoji extends Activity {

    public Bitmap blurredBitmap, snapshot;
    /**
     * Both must be set before this activity starts; onCreate blurs originalBitmap, shows
     * cutoutBitmap, and divides by originalBitmap's width when sizing the frame.
     */
    public static Bitmap originalBitmap, cutoutBitmap;
    public FrameLayout mainFrame;
    public ProgressDialog saveDialog, downloadDialog;
    public TextView seekBarLabel;
    /**
     * progress is the blur level, 0 to 25, where 25 shows as 100 on the label. The start value 15
     * shows as 15 * 100 / 25 = 60.
     */
    public int screenWidth, progress = 15, frameWidth, frameHeight;

    public String emojiUrl, baseUrl;
    public String savedPath;
    public AlertDialog.Builder dialogBuilder;
    public AppCompatImageView saveButton,blurBackground, emojiView, cutPhotoView;
    public EmptyRecyclerView recyclerView;
    public EmojiAdapter adapter;
    public j interstitialAd;
    public SeekBar sketchSeekBar;
    /**
     * firstTouch is true between gestures; the next ACTION_DOWN uses it to take a fresh swipe
     * origin into lastTouchX.
     */
    public boolean firstTouch = true;
    public float lastTouchX = 0, touchX = 0, touchY = 0;

    /**
     * Sets up the screen and every listener; the steps run on the main thread in the order below.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so these two calls come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.editor_emoji);
        // baseUrl becomes the prefix that EmojiJsonLoader puts in front of every preview and
        // background path.
        baseUrl=Editor_Drip.decryptString(DripApplication.encodedSecondary);
        // Any exception while setting up the interstitialAd object is swallowed, so a failure here
        // leaves the editor usable.
        try {
            interstitialAd = new j(Editor_Emoji.this);
            interstitialAd.c(getString(R.string.ads_interstial));
            initAds();
        } catch (Exception e) {
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;

        saveButton = (AppCompatImageView) findViewById(R.id.btnSave);
        blurBackground =(AppCompatImageView) findViewById(R.id.img_bg_blur);
        emojiView = (AppCompatImageView) findViewById(R.id.img_emoji);
        cutPhotoView = (AppCompatImageView) findViewById(R.id.img_cutPhoto);

        // The first blur uses the start level of 15, so the background matches the seek bar
        // position set below.
        blurBackground.setImageBitmap(new BlurHelper(getApplicationContext(), progress)
                .blur(originalBitmap));
        cutPhotoView.setImageBitmap(cutoutBitmap);
        Glide.with(Editor_Emoji.this).load(R.drawable.emoji_bg_10).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(emojiView);
        mainFrame = (FrameLayout) findViewById(R.id.main_frame);
        // The frame has no width until layout has run, so its height is set in a posted Runnable.
        mainFrame.post(new Runnable() {
            @Override
            public void run() {
                // Match the frame's aspect ratio to the source photo
                frameWidth = mainFrame.getWidth();
                // Multiplying before dividing keeps integer precision: a 1080-wide frame for a
                // 3000x4000 photo gets 1080 * 4000 / 3000 = 1440.
                frameHeight = frameWidth * originalBitmap.getHeight()/ originalBitmap.getWidth();
                ViewGroup.LayoutParams layoutParams = mainFrame.getLayoutParams();
                layoutParams.height = frameHeight;
                mainFrame.setLayoutParams(layoutParams);
            }
        });

        sketchSeekBar = (SeekBar) findViewById(R.id.sketchValue);
        // The listener is set after this call, so it does not fire here while seekBarLabel is
        // still null.
        sketchSeekBar.setProgress(progress);
        sketchSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The parameter progress shadows the field, so the field is named through
                // Editor_Emoji.this. Changes made in code (fromUser false) only update the field.
                Editor_Emoji.this.progress = progress;
                if (fromUser) {
                    seekBarLabel.setVisibility(View.VISIBLE);
                    Editor_Emoji.this.progress = sketchSeekBar.getProgress();
                    // This reassigns the local parameter only: seek bar value 10 shows as 10 * 100
                    // / 25 = 40.
                    progress = sketchSeekBar.getProgress() * 100/ 25;
                    seekBarLabel.setText(progress + "");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Level 0 shows the original bitmap without blurring, and the field is then set to
                // 1. Any other level builds a new blurred copy of originalBitmap.
                if (progress == 0) {
                    progress = 1;
                    blurredBitmap = originalBitmap;
                    blurBackground.setImageBitmap(blurredBitmap);
                } else {
                    blurredBitmap = new BlurHelper(getApplicationContext(), progress)
                            .blur(originalBitmap);
                    blurBackground.setImageBitmap(blurredBitmap);
                }
                seekBarLabel.setVisibility(View.GONE);
            }
        });

        // Looked up before any user input can reach the listeners above that use it.
        seekBarLabel = (TextView) findViewById(R.id.textForSB);
        seekBarLabel.setText((progress * 100/ 25) + "");
        // screenWidth is divided as an int before widening, so 1080 pixels gives a step of 43.0,
        // not 43.2.
        final float step = screenWidth / 25;

        // Horizontal swipes over the photo change the blur level one step at a time
        cutPhotoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                touchX = event.getX();
                touchY = event.getY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        seekBarLabel.setVisibility(View.VISIBLE);
                        // lastTouchX is only reset on the first DOWN of a gesture; ACTION_UP sets
                        // firstTouch back to true.
                        if (firstTouch) {
                            lastTouchX = touchX;
                            firstTouch = false;
                        }
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // A swipe to the left longer than one step lowers the level by one, never
                        // below 0. Moving lastTouchX to the current point means each further step
                        // is needed for the next change. With step 43, a 50-pixel move changes the
                        // level once.
                        if ((lastTouchX - touchX) > step) {
                            if (progress != 0) {
                                progress--;
                            } else {
                                progress = 0;
                            }
                            lastTouchX = touchX;
                            int progress1=progress * 100/ 25;
                            seekBarLabel.setText(progress1 + "");
                        }

                        // Mirror of the case above: a swipe to the right raises the level by one,
                        // never above 25.
                        if ((touchX - lastTouchX) > step) {
                            if (progress != 25) {
                                progress++;
                            } else {
                                progress = 25;
                            }
                            lastTouchX = touchX;
                            int progress1=progress * 100/ 25;
                            seekBarLabel.setText(progress1 + "");
                        }
                        break;

                    // The blur is only recomputed when the finger lifts, not on every move,
                    // because each BlurHelper call builds a new bitmap.
                    case MotionEvent.ACTION_UP:
                        firstTouch = true;
                        // This calls onProgressChanged with fromUser false, which only copies the
                        // same value back into the field.
                        sketchSeekBar.setProgress(progress);
                        if (progress == 0) {
                            progress = 1;
                            blurredBitmap = originalBitmap;
                            blurBackground.setImageBitmap(blurredBitmap);
                        } else {
                            blurredBitmap = new BlurHelper(getApplicationContext(),
                                    progress).blur(originalBitmap);
                            blurBackground.setImageBitmap(blurredBitmap);
                        }
                        seekBarLabel.setVisibility(View.GONE);
                        break;
                }
                return true;
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation; only Yes captures and saves, and No just closes the
                // dialog.
                dialogBuilder = new AlertDialog.Builder(Editor_Emoji.this,R.style.AlertDialogDanger);
                dialogBuilder.setMessage("Are you sure want to save?");
                dialogBuilder.setCancelable(true);

                dialogBuilder.setPositiveButton(
                        "Yes",
                        new DialogInterface.OnClickListener() {
                            @SuppressLint("InlinedApi")
                            public void onClick(DialogInterface dialog, int id) {
 try {
     // captureFrame is called once for this check and again for the value kept in snapshot. Any
     // exception it throws, for example from a frame with zero size, is swallowed by the catch
     // below.
     if(captureFrame(Editor_Emoji.this) != null){
                                snapshot = captureFrame(Editor_Emoji.this);
                                new SaveTask().execute();
                        }
                        else
                        {
                            Toast.makeText(getApplicationContext(),"Please try again...",Toast.LENGTH_SHORT).show();
                        }
 }
catch (Exception ex){}



                            }
                        });

                dialogBuilder.setNegativeButton(
                        "No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });

                AlertDialog alertDialog = dialogBuilder.create();
                alertDialog.show();

            }
        });

        try {
            // permitAll lifts every StrictMode thread check for the main thread, including disk
            // and network access.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            // Runs the asset parse in the background; the picker is only built once it ends.
            new EmojiJsonLoader().execute();
        }catch (Exception ex){}
    }

    /**
     * Writes snapshot to storage off the main thread while a non-dismissable progress dialog is
     * shown.
     */
    public class SaveTask extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            saveDialog = new ProgressDialog(Editor_Emoji.this);
            saveDialog.setMessage("Please wait ...");
            saveDialog.setCanceledOnTouchOutside(false);
            saveDialog.show();
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params) {
            // savedPath is an empty string on failure, which onPostExecute checks.
            savedPath = saveBitmap(Editor_Emoji.this);

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            if (saveDialog != null) {
                if (saveDialog.isShowing()) {
                    saveDialog.dismiss();
                }
            }

            if (savedPath.equals("")) {
                Toast.makeText(Editor_Emoji.this, "Couldn't save photo, error", Toast.LENGTH_SHORT).show();
            } else {
                // The notifier keeps itself alive through its scanner connection, so no reference
                // to it is kept here.
                new MediaScanNotifier(getApplicationContext(), new File(savedPath));

                Intent intent = new Intent().setClass(Editor_Emoji.this, Editor_Share.class);
                intent.putExtra("path", savedPath);
                startActivity(intent);

                // The method e is only called when a returns true.
                if (interstitialAd != null) {
                    if (interstitialAd.a()) {
                        interstitialAd.e();
                    }
                }
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Returns the absolute path of the written JPEG, or an empty string if the file cannot be
     * opened, written or compressed.
     */
    public static String saveBitmap(Editor_Emoji ref) {
        // Path is the external storage root, then the sdcard_saved string resource, then the
        // current time in milliseconds and .jpg. The timestamp keeps each save's name distinct.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() +
                ref.getString(R.string.sdcard_saved) + System.currentTimeMillis() + ".jpg";
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(file)) {
            Bitmap bitmap = ref.snapshot;
            // Bounding box of all non-transparent pixels
            int left = bitmap.getWidth(), right = 0, top = bitmap.getHeight(), bottom = 0;
            for (int x = 0; x < bitmap.getWidth(); x++) {
                for (int y = 0; y < bitmap.getHeight(); y++) {
                    // A pixel counts as content when its ARGB value is not 0, so only transparent
                    // black is trimmed. Opaque pixels only in columns 10 to 19 and rows 5 to 8
                    // give a 10x4 crop at (10, 5).
                    if (bitmap.getPixel(x, y) != 0) {
                        if (top > y)
                            top = y;
                        if (bottom < y)
                            bottom = y;
                        if (left > x)
                            left = x;
                        if (right < x)
                            right = x;
                    }
                }
            }

            // With no content pixel, left stays at the width and right at 0, so width is 0 or less
            // and the full bitmap is written uncropped.
            int width = right - left + 1;
            int height = bottom - top + 1;
            if (width > 0 && height > 0)
                bitmap = Bitmap.createBitmap(bitmap, left, top, width, height);
            // JPEG has no alpha channel, so any transparent pixels left inside the crop lose their
            // transparency. A failed write returns an empty path.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os)) {
                return "";
            }
            os.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }

        return path;
    }

    /**
     * Connects to the media scanner and scans one file. The callbacks run in order: connect, then
     * scan, then disconnect when the scan completes.
     */
    public static final class MediaScanNotifier implements
            MediaScannerConnection.MediaScannerConnectionClient {
        public MediaScannerConnection connection;
        public String path;
        public MediaScanNotifier(Context context, File file) {
            this.path = file.getAbsolutePath();
            this.connection = new MediaScannerConnection(context, this);
            connection.connect();
        }

        /**
         * scanFile can only be called after the connection is up, which is why it is made here and
         * not in the constructor.
         */
        public void onMediaScannerConnected() {
            connection.scanFile(path, null);
        }

        public void onScanCompleted(String path, Uri uri) {
            connection.disconnect();
        }
    }

    /**
     * Draws the frame and all its children into a new ARGB_8888 bitmap of the frame's current
     * size, giving the composed image as it appears on screen.
     */
    public static Bitmap captureFrame(Editor_Emoji ref) {
        FrameLayout fl = (FrameLayout) ref.findViewById(R.id.main_frame);
        Bitmap b = Bitmap.createBitmap(fl.getWidth(), fl.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        fl.draw(c);
        return b;
    }

    /**
     * Parses the emoji catalogue from an asset file into EmojiStore, then builds the picker on the
     * main thread.
     */
    public class EmojiJsonLoader extends AsyncTask<String, String, String> {
        public JSONArray applications = null;

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onCancelled(String result) {
            super.onCancelled(result);
        }

        @Override
        public void onPostExecute(String unused) {
            try {
                // Exceptions while building the list are swallowed, so the editor stays open
                // without a picker.
                setupRecyclerView(Editor_Emoji.this);
            }catch (Exception e){}
        }

        @Override
        public String doInBackground(String... p) {
            try {
                // The asset JSON holds an Applications array. Each entry has isPro, Preview and BG
                // fields.
                JSONObject jsonObj = new JSONObject(DripCatalog.loadJsonFromAsset(Editor_Emoji.this,"dripart/emoji.json"));
                // The three lists are replaced, not appended to, and are kept parallel: index i in
                // each list comes from the i-th entry. A JSONException stops the loop and keeps
                // the entries read so far.
                EmojiStore.instance.emojiFlags = new ArrayList<>();
                EmojiStore.instance.emojiPreviews = new ArrayList<>();
                EmojiStore.instance.emojiPaths = new ArrayList<>();
                applications = jsonObj.getJSONArray("Applications");
                for (int i = 0; i < applications.length(); i++) {
                    JSONObject a = applications.getJSONObject(i);
                    EmojiStore.instance.emojiFlags.add(a.getBoolean("isPro"));
                    EmojiStore.instance.emojiPreviews.add(baseUrl + a.getString("Preview"));
                    EmojiStore.instance.emojiPaths.add(baseUrl + a.getString("BG"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Builds a horizontal list whose adapter receives only the preview URLs from EmojiStore.
     */
    public static void setupRecyclerView(Editor_Emoji ob) {
        ob.recyclerView = (EmptyRecyclerView) ob.findViewById(R.id.recyleview_Emoji);
        ob.recyclerView.setLayoutManager(new LinearLayoutManager(ob, LinearLayoutManager.HORIZONTAL, false));
        ob.recyclerView.setItemAnimator(new DefaultItemAnimator());
        ob.adapter = new EmojiAdapter(ob, EmojiStore.instance.emojiPreviews);
        ob.recyclerView.setAdapter(ob.adapter);
        ob.recyclerView.invalidate();
        ob.adapter.notifyDataSetChanged();
    }

    /**
     * Shows the emoji background for url, using a cached copy under DripApplication.emojiPath when
     * one exists and downloading it otherwise.
     */
    public void loadEmoji(String url) {
        emojiUrl=url;
        File f = new File(DripApplication.emojiPath);
        if (!f.exists())
            f.mkdirs();
        StringBuilder pathBuilder=new StringBuilder();
        pathBuilder.append(DripApplication.emojiPath);
        pathBuilder.append(File.separator);
        // The cache hit depends on DripApplication.fileName giving the same name that
        // ImageDownloader writes, which is the last path segment of the URL.
        pathBuilder.append(DripApplication.fileName(emojiUrl));
        File imgFile = new File(pathBuilder.toString());
        if (imgFile.exists()) {
            Glide.with(Editor_Emoji.this).load(pathBuilder.toString()).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(emojiView);
        } else {
            // With no connection, nothing changes except the toast; the current emoji stays on
            // screen.
            if (DripApplication.hasInternet(Editor_Emoji.this)) {
                downloadDialog = new ProgressDialog(this);
                downloadDialog.setMessage("Please wait....");
                downloadDialog.setCancelable(false);
                downloadDialog.show();
                new ImageDownloader().execute(emojiUrl);
            } else {
                Toast.makeText(Editor_Emoji.this,"Please check your data connection !!!",Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Downloads one emoji image into the emoji cache folder and shows it when done. downloadDialog
     * must already be showing, because onPostExecute dismisses it.
     */
    public class ImageDownloader extends AsyncTask<String, Integer, String> {
        public URL url;
        public StringBuilder pathBuilder;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... urlString) {
            try {
                url = new URL(urlString[0]);
                url.openConnection().connect();
                // Reads through an 8 KB buffered stream and copies in 1024-byte chunks until read
                // returns -1.
                InputStream input = new BufferedInputStream(url.openStream(), 8192);
                File f = new File(DripApplication.emojiPath);
                if (!f.exists())
                    f.mkdirs();
                pathBuilder=new StringBuilder();
                pathBuilder.append(DripApplication.emojiPath);
                pathBuilder.append(File.separator);
                pathBuilder.append(url.getPath().substring(url.getPath().lastIndexOf('/') + 1));
                File file = new File(pathBuilder.toString());
                // An existing file with the same name is deleted first, so a fresh copy replaces
                // it.
                if (file.isFile())
                    file.delete();
                // Both the input and the output stream are closed when this block ends, even if
                // the copy throws.
                try (input; OutputStream output = new FileOutputStream(file)) {
                    byte data[] = new byte[1024];
                    int count;
                    while ((count = input.read(data)) != -1) {
                        output.write(data, 0, count);
                    }
                    output.flush();
                }
            } catch (Exception e) {
                Log.e("Error: ", e.getMessage());
                // A failed download leaves no partial file in the cache, and nothing is shown.
                if (pathBuilder != null) {
                    new File(pathBuilder.toString()).delete();
                    pathBuilder = null;
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(String unused) {
            if (downloadDialog.isShowing() == true) {
                downloadDialog.dismiss();
            }
            // Refreshes the picker after each download attempt, whether or not it succeeded.
            adapter.notifyDataSetChanged();
            // pathBuilder is null if the download failed. In that case the shown emoji is left
            // unchanged.
            if (pathBuilder != null) {
Glide.with(Editor_Emoji.this).load(pathBuilder.toString()).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(emojiView);
            }
        }
    }

    /**
     * Returns at once when interstitialAd.a() is already true. Otherwise it applies a request
     * configuration with an empty id list, starts the ad library with a callback that does
     * nothing, and passes a newly built request to interstitialAd.b.
     */
    public final void initAds() {
        if (interstitialAd.a()) {
            return;
        }
        ArrayList<String> testDeviceIds = new ArrayList<>();
        DripCatalog.setRequestConfiguration(new o(1, -1, null, testDeviceIds, null));
        DripCatalog.initializeAds(this, new c_2() {
            @Override
            public void a(b.f.b.a.a.w.b_2 initializationStatus) {
            }
        });
        e_2 adRequest = new e_2.a_2().a();
        interstitialAd.b(adRequest);
    }
}
