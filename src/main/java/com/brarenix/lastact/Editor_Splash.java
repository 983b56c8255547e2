/*
 * Shows the splash image, starts an interstitial ad load at startup and, on the Go button, moves
 * to Editor_Slash once write storage permission is held. The interstitialAd field links the two
 * steps: onCreate creates and loads it, and the click handler calls e() on it after navigation
 * when a() is true. A denied permission makes onRequestPermissionsResult show a dialog; a granted
 * one does not navigate, so the user taps Go again. A local receiver is registered and removed
 * around each visible period.
 */
package com.brarenix.lastact;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.drip.callbacks.InitListener;
import app.drip.callbacks.PermissionNoClickListener;
import app.drip.callbacks.PermissionYesClickListener;
import app.drip.catalog.DripCatalog;
import b.f.b.a.a.e_2;
import b.f.b.a.a.j;
import b.f.b.a.a.o;

import com.dreamApps.drip.art.emoji.background.auto.blur.dslr.effects.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Edit Splash screen.
 */
public class Editor_Splash extends Activity {
    public ImageView imgv_splash, imgv_Go_Btn;

    // AdMob Interstitial Ads
    public j interstitialAd;

    /**
     * Its onReceive is empty, so ACTION_UPDATE_DATA broadcasts that reach it change nothing.
     */
    public final BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hide title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Hide status bar.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.editor_splash);

        /** Interstitial Ads **/
        interstitialAd = new j(this);
        interstitialAd.c(getString(R.string.ads_interstial));
        // The configuration, initialization and load run only when a() returns false for the newly
        // created object.
        if (!interstitialAd.a()) {

            //Ads Request Configuration
            List<String> testDeviceIds = new ArrayList<>();
            DripCatalog.setRequestConfiguration(new o(1, -1, null, testDeviceIds, null));
            DripCatalog.initializeAds(this, new InitListener(this));
            // Create ad request.
            e_2 adRequest = new e_2.a_2().a();
            // Begin loading your interstitial.
            interstitialAd.b(adRequest);
        }

        imgv_splash = (ImageView) findViewById(R.id.splash_screen);
        int width = getResources().getDisplayMetrics().widthPixels;
        // Keeps the image at a 480:800 ratio to the screen width. Multiplying before dividing
        // limits integer truncation to the last step; for example, width 1080 gives 864000 / 480 =
        // 1800.
        int height = (800 * width) / 480;

        imgv_splash.getLayoutParams().height = height;
        imgv_splash.getLayoutParams().width = width;

        imgv_Go_Btn = (ImageView) findViewById(R.id.imageViewbtn_go);
        // Go button: ask for storage permission if needed, then open the next screen.
        imgv_Go_Btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    boolean result = true;
                    // Below API 23 the check is skipped and navigation happens at once. Otherwise
                    // a missing permission triggers a request with code 1, and this tap ends
                    // without moving on.
                    if (Build.VERSION.SDK_INT >= 23
                            && checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Editor_Splash.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                        result = false;
                    }
                    if (result) {
                        Intent intent = new Intent(Editor_Splash.this, Editor_Slash.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);

                        // finish() runs before the a() check and the e() call, so those happen
                        // while this activity is already finishing.
                        finish();

                        // Show interstitial Ad
                        if (interstitialAd != null && interstitialAd.a()) {
                            interstitialAd.e();
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // requestCode is not checked and only the first result is read; an empty result array, as
        // when the request is interrupted, shows nothing.
        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            final Dialog permissionDialog = new Dialog(Editor_Splash.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            permissionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            permissionDialog.setContentView(R.layout.dialog_permission);
            // The transparent background lets the layout's own shape show through, and outside
            // touches do not dismiss the dialog.
            permissionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            permissionDialog.setCanceledOnTouchOutside(false);

            Button enable = (Button) permissionDialog.findViewById(R.id.permission6);
            Button cancel = (Button) permissionDialog.findViewById(R.id.permission7);

            // Both listeners receive this activity and the same dialog instance.
            enable.setOnClickListener(new PermissionYesClickListener(this, permissionDialog));

            cancel.setOnClickListener(new PermissionNoClickListener(this, permissionDialog));

            permissionDialog.show();
        }
    }

    /**
     * The receiver is registered with the local broadcast manager on every onResume and removed
     * in onPause, so the two stay balanced.
     */
    public void onResume() {
        // Register for the particular broadcast based on ACTION string
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("ACTION_UPDATE_DATA"));
        super.onResume();
    }

    public void onPause() {
        // Unregister since the activity is not visible
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onPause();
    }
}
