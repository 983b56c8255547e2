/*
 * Shows a blurred copy of the static originalBitmap behind the static maskBitmap, lets the user
 * change the blur strength with a seek bar or horizontal drags on the mask, and saves the composed
 * frame as a cropped JPEG before opening Editor_Share. Both static bitmaps must be set before the
 * activity is created, because onCreate blurs and displays them at once. Saving runs in a fixed
 * order: a confirm dialog, then captureLayout fills capturedBitmap, then SaveImageTask calls
 * saveBitmap off the UI thread and stores savedPath. onPostExecute then reads savedPath to report
 * a failure or to scan the file and start the share screen.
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
import android.util.DisplayMetrics;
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

import app.drip.catalog.DripCatalog;
import app.emoji.BlurHelper;
import b.f.b.a.a.e_2;
import b.f.b.a.a.j;
import b.f.b.a.a.o;
import b.f.b.a.a.w.b_2;
import b.f.b.a.a.w.c_2;

import com.dreamApps.drip.art.emoji.background.auto.blur.dslr.effects.R;
import com.google.android.gms.ads.AdView;
import com.brarenix.lastact.Editor_Share;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class Editor_Blur extends Activity {

    /**
     * Source photo for every blur; each blur level is computed again from this bitmap rather than
     * from the last blurred result.
     */
    public static Bitmap originalBitmap;

    /**
     * Cut-out image drawn over the blurred background and used as the drag surface.
     */
    public static Bitmap maskBitmap;
    public ProgressDialog progressDialog;
    public Bitmap capturedBitmap, processedBitmap;
    public AlertDialog.Builder alertBuilder;
    public AppCompatImageView blurImageView, cutImageView, saveButton;
    /**
     * True between gestures; the first ACTION_DOWN of a gesture clears it so only that touch sets
     * dragStartX, and ACTION_UP sets it again.
     */
    public boolean dragPending = true;
    public TextView valueText;
    /**
     * X position where the last blur step was counted; it moves to the finger each time a step
     * fires.
     */
    public float dragStartX = 0f;
    public float touchX = 0f;
    public float touchY = 0f;
    public FrameLayout mainFrame;
    public int frameWidth, frameHeight;
    public int screenWidth;
    /**
     * Written by the background task and read in onPostExecute; an empty string marks a failed
     * save.
     */
    public String savedPath;
    public SeekBar sketchSeekBar;
    /**
     * Blur strength shared by the seek bar and drag handlers; the drag handler keeps it within 0
     * to 25.
     */
    public int blurLevel = 15;
    public AdView adView;
    public j interstitialAd;


    /**
     * Builds the target path by plain concatenation of the storage root, the folder string and a
     * timestamp name, so the folder resource must carry its own separators. It returns that path
     * on success, and the stream is closed by try-with-resources on every path.
     */
    public static String saveBitmap(Editor_Blur activity) {
        String extstoragedir = Environment.getExternalStorageDirectory().getAbsolutePath();
        String foldername = activity.getString(R.string.sdcard_saved);
        String filename = System.currentTimeMillis() + ".jpg";
        String string = extstoragedir + foldername + filename;
        File file = new File(string);
        // Creates any missing folders so the FileOutputStream can open the new file.
        file.getParentFile().mkdirs();
        try (FileOutputStream fOut = new FileOutputStream(file)) {

            Bitmap source = activity.capturedBitmap;

            // Bounds start inverted (left and top at the far edges, right and bottom at 0), so the
            // first non-zero pixel pulls all four onto itself.
            int left = source.getWidth(), top = source.getHeight();

            int right = 0, bottom = 0;

            // Find the bounds of the non-transparent pixels.
            for (int x = 0; x < source.getWidth(); x++) {
                // Every pixel is read once with getPixel; a value of 0 is fully transparent black,
                // so any other colour widens the box. For example, non-zero pixels only in columns
                // 10 to 19 give left 10 and right 19, and so a width of 10.
                for (int y = 0; y < source.getHeight(); y++) {
                    if (source.getPixel(x, y) != 0) {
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

            // Right and bottom are inclusive, so one is added to each size; with no opaque pixel the
            // size is not positive and the whole bitmap is kept instead.
            int width = right - left + 1, height = bottom - top + 1;
            Bitmap finalBitmap;
            if (width > 0 && height > 0) {
                finalBitmap = Bitmap.createBitmap(source, left, top, width, height);
            } else {
                finalBitmap = source;
            }
            // Quality 100 keeps the crop at full JPEG quality; a false return from compress means
            // nothing usable was written.
            if (!finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut)) {
                return "";
            }

            fOut.flush();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        // A failed write returns an empty path, so callers can tell it from a good save.
        return string;
    }

    /**
     * Renders main_frame as it is currently drawn, with the blurred background and the mask
     * stacked, into a new ARGB_8888 bitmap of the frame's current size.
     */
    public static Bitmap captureLayout(
            Editor_Blur sketchingEditor) {

        FrameLayout mainLayouts = sketchingEditor.findViewById(R.id.main_frame);

        // A frame not yet laid out has size 0 and createBitmap throws.
        int width = mainLayouts.getWidth();
        int height = mainLayouts.getHeight();

        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(b);

        mainLayouts.draw(canvas);
        return b;
    }

    /**
     * Does nothing when interstitialAd.a() returns true. Otherwise it repeats the request
     * configuration and the DripCatalog.initializeAds call with an empty callback, then passes a
     * newly built request to interstitialAd.b.
     */
    public final void loadInterstitialAd() {
        if (!interstitialAd.a()) {
            ArrayList<String> testDeviceIds = new ArrayList<>();
            DripCatalog.setRequestConfiguration(new o(1, -1, null, testDeviceIds, null));
            DripCatalog.initializeAds(this, new c_2() {
                @Override
                public void a(b_2 status) {

                }
            });
            e_2 adRequest = new e_2.a_2().a();
            interstitialAd.b(adRequest);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.editor_blur);

        // Any exception during banner setup is swallowed so the editor still opens; adView stays
        // null if it happens before the assignment below.
        try {
            DripCatalog.initializeWithAppId(this, getResources().getString(R.string.app_ids));
            ArrayList<String> testDeviceIds = new ArrayList<>();
            DripCatalog.setRequestConfiguration(new o(1, -1, null, testDeviceIds, null));
            DripCatalog.initializeAds(this, new c_2() {
                @Override
                public void a(b_2 status) {
                }
            });
            adView = (AdView) findViewById(R.id.adView);
            e_2 adRequest = new e_2.a_2().a();
            adView.b(adRequest);
        } catch (Exception ignored) {
        }

        // If this block throws, interstitialAd may stay null, which is why onPostExecute checks it
        // before use.
        try {
            interstitialAd = new j(this);
            interstitialAd.c(getString(R.string.ads_interstial));
            loadInterstitialAd();

        } catch (Exception ignored) {
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);


        screenWidth = displayMetrics.widthPixels;

        saveButton = findViewById(R.id.btnSave);
        blurImageView = findViewById(R.id.img_bg_blur);
        cutImageView = findViewById(R.id.img_cutPhoto);

        // The first background uses the default level of 15.
        blurImageView.setImageBitmap(new BlurHelper(getApplicationContext(), blurLevel).blur(originalBitmap));
        cutImageView.setImageBitmap(maskBitmap);

        mainFrame = findViewById(R.id.main_frame);


        // Runs after the first layout pass, when getWidth is no longer 0.
        mainFrame.post(new Runnable() {
            @Override
            public void run() {
                frameWidth = mainFrame.getWidth();
                // Keeps the photo's aspect ratio at the measured width: a 1000×1500 photo in a 720
                // px frame gives 1500 * 720 / 1000 = 1080 px of height.
                frameHeight = originalBitmap.getHeight() * frameWidth / originalBitmap.getWidth();
                ViewGroup.LayoutParams params = mainFrame.getLayoutParams();
                params.height = frameHeight;
                mainFrame.setLayoutParams(params);
            }
        });

        sketchSeekBar = findViewById(R.id.sketchValue);
        sketchSeekBar.setProgress(blurLevel);

        sketchSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // This also fires, with fromUser false, when the touch handler calls setProgress,
                // which keeps blurLevel in step with the bar.
                blurLevel = progress;

                if (fromUser) {
                    valueText.setVisibility(View.VISIBLE);

                    blurLevel = sketchSeekBar.getProgress();

                    // Maps the level onto a 0 to 100 readout by integer maths: level 15 shows 15 *
                    // 100 / 25 = 60.
                    int pis = (sketchSeekBar.getProgress() * 100 / 25);
                    valueText.setText("" + pis);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // Level 0 shows the original bitmap without blurring instead of asking BlurHelper
                // for a zero radius.
                if (blurLevel == 0) {
                    blurLevel = 1;
                    processedBitmap = originalBitmap;
                    blurImageView.setImageBitmap(processedBitmap);
                } else {
                    processedBitmap = new BlurHelper(getApplicationContext(), blurLevel).blur(originalBitmap);
                    blurImageView.setImageBitmap(processedBitmap);
                }
                valueText.setVisibility(View.GONE);
            }
        });

        // The integer division happens before the float conversion: a 1080 px wide screen gives a
        // step distance of 43.
        float dragThreshold = (screenWidth / 25);

        // Assigned after the seek bar listener is registered; that listener only uses valueText in
        // later callbacks.
        valueText = findViewById(R.id.textForSB);
        valueText.setText("" + (blurLevel * 100 / 25));

        cutImageView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true below consumes every event, so the move and up events of the
                // gesture keep arriving here.
                touchX = event.getX();
                touchY = event.getY();

                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        valueText.setVisibility(View.VISIBLE);
                        if (dragPending) {
                            dragStartX = touchX;
                            dragPending = false;
                        }
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // Reduce Blur
                        if (dragStartX - touchX > dragThreshold) {
                            if (blurLevel != 0) {
                                blurLevel -= 1;
                            } else {
                                blurLevel = 0;
                            }
                            dragStartX = touchX;

                            int pis = (blurLevel * 100 / 25);
                            valueText.setText("" + pis);

                        }

                        // Increase Blur
                        if (touchX - dragStartX > dragThreshold) {
                            // 25 is the drag ceiling, the same value that the readout divides by.
                            if (blurLevel != 25) {
                                blurLevel += 1;
                            } else {
                                blurLevel = 25;
                            }
                            dragStartX = touchX;

                            int pis = (blurLevel * 100 / 25);
                            valueText.setText("" + pis);

                        }
                        break;

                    // The costly blur runs once per gesture on release; during the moves only the
                    // number changes.
                    case MotionEvent.ACTION_UP:
                        dragPending = true;
                        sketchSeekBar.setProgress(blurLevel);
                        if (blurLevel == 0) {
                            blurLevel = 1;
                            processedBitmap = originalBitmap;
                            blurImageView.setImageBitmap(processedBitmap);
                        } else {
                            processedBitmap = new BlurHelper(getApplicationContext(), blurLevel).blur(originalBitmap);
                            blurImageView.setImageBitmap(processedBitmap);
                        }
                        valueText.setVisibility(View.GONE);
                        break;
                }
                return true;
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                alertBuilder = new AlertDialog.Builder(Editor_Blur.this, R.style.AlertDialogDanger);
                alertBuilder.setMessage("Are you sure want to save?");
                alertBuilder.setCancelable(true);

                alertBuilder.setPositiveButton(
                        "Yes",
                        new DialogInterface.OnClickListener() {
                            @SuppressLint("InlinedApi")
                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                                try {
                                    // captureLayout runs twice here; the second bitmap is the one
                                    // saved. Exceptions thrown in either call, such as a
                                    // zero-sized frame, are swallowed.
                                    if (captureLayout(Editor_Blur.this) != null) {
                                        capturedBitmap = captureLayout(Editor_Blur.this);
                                        new SaveImageTask().execute();
                                    } else {

                                        Toast.makeText(getApplicationContext(),
                                                "Please try again...", Toast.LENGTH_SHORT).show();
                                    }

                                } catch (Exception ignored) {
                                }
                            }
                        });

                alertBuilder.setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });

                AlertDialog alert = alertBuilder.create();
                alert.show();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // adView is null when banner setup threw before findViewById.
            if (adView != null) {
                adView.a();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * onPreExecute shows the dialog on the UI thread, doInBackground does the file work, and
     * onPostExecute returns to the UI thread to dismiss the dialog and act on savedPath.
     */
    public class SaveImageTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... params) {
            savedPath = saveBitmap(Editor_Blur.this);
            return null;
        }

        @Override
        public void onPreExecute() {

            // progress dialog box shown while the image is being saved
            progressDialog = new ProgressDialog(Editor_Blur.this);
            progressDialog.setMessage("Please wait ...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(Void aVoid) {

            // start sharing activity

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // saveBitmap returns an empty string when the write failed.
            if (savedPath.equals("")) {
                Toast.makeText(Editor_Blur.this, "Couldn't save photo, error", Toast.LENGTH_SHORT).show();
            } else {
                Context context = getApplicationContext();
                File file = new File(savedPath);

                // Tell the media scanner about the new file so that it is immediately available to the user.
                new MediaScanClient(context, file);

                // The share screen receives the saved file's absolute path under the "path" key.
                Intent shareIntent = new Intent().setClass(Editor_Blur.this, Editor_Share.class);

                shareIntent.putExtra("path", savedPath);
                startActivity(shareIntent);

                // interstitialAd can be null if its setup threw in onCreate; e() is called only
                // when a() returns true.
                if (interstitialAd != null) {
                    if (interstitialAd.a()) {
                        interstitialAd.e();
                    }
                }
            }

            super.onPostExecute(aVoid);
        }
    }

    /**
     * Holds a scanner connection for one file. The constructor connects, onMediaScannerConnected
     * asks for the scan, and onScanCompleted disconnects, so each instance is used for a single
     * file.
     */
    public static final class MediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {

        public MediaScannerConnection scanner;
        public String filePath;

        public MediaScanClient(Context context, File file) {
            this.filePath = file.getAbsolutePath();
            scanner = new MediaScannerConnection(context, this);
            scanner.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            scanner.scanFile(filePath, null);
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            scanner.disconnect();
        }
    }
}
