/*
 * Shows six horizontal lists of background previews and turns the one the user picks into a local
 * folder path. onCreate sets baseUrl and then starts six load tasks; each parses a bundled JSON
 * asset into three parallel lists held in static DripCatalog fields, then builds its matching
 * recycler on the UI thread. A pick goes through openBackground, which either reuses a folder that
 * already holds bg.webp or runs ZipDownloadTask to fetch the zip and unpack it next to the
 * archive. The folder path is then returned through setResult when DripApplication.enabled is set,
 * or handed to a new Editor_Drip otherwise. progressDialog is created in openBackground and
 * dismissed by the task, so the two must run in that order.
 */
package com.rendavel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.Toast;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.drip.backgrounds.DripartAdapter;
import app.drip.backgrounds.GeometricAdapter;
import app.drip.backgrounds.GlitchAdapter;
import app.drip.backgrounds.LoveAdapter;
import app.drip.backgrounds.TropicalAdapter;
import app.drip.backgrounds.WaterColorAdapter;
import app.drip.catalog.DripCatalog;
import app.emoji.DripApplication;
import b.f.b.a.a.e_2;
import b.f.b.a.a.o;
import b.f.b.a.a.w.b_2;
import b.f.b.a.a.w.c_2;

import com.dreamApps.drip.art.emoji.background.auto.blur.dslr.effects.R;
import com.google.android.gms.ads.AdView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Editor_BG extends Activity {
    /**
     * Each adapter and recycler pair is assigned only by its setup method, so it stays null until
     * that category's load task has finished.
     */
    public DripartAdapter dripartAdapter;
    public EmptyRecyclerView dripartRecycler;
    public WaterColorAdapter waterColorAdapter;
    public EmptyRecyclerView waterColorRecycler;
    public GeometricAdapter geometricAdapter;
    public EmptyRecyclerView geometricRecycler;
    public TropicalAdapter tropicalAdapter;
    public EmptyRecyclerView tropicalRecycler;
    public LoveAdapter loveAdapter;
    public EmptyRecyclerView loveRecycler;
    public GlitchAdapter glitchAdapter;
    public EmptyRecyclerView glitchRecycler;
    public AdView adView;
    /**
     * Created in openBackground just before a ZipDownloadTask starts; that task's onPostExecute
     * reads it without a null check, so a download must not start any other way.
     */
    public ProgressDialog progressDialog;
    /**
     * Prefix joined to every Preview and BG value from the JSON assets. It is assigned in onCreate
     * before any load task starts, because the tasks read it on their background threads.
     */
    public String baseUrl;
    /**
     * The last url passed to openBackground; it is the url that gets downloaded when no cached
     * folder exists.
     */
    public String currentUrl;

    /**
     * Fills the dripart lists from the asset dripart/Dripart.json and then builds the dripart
     * recycler. The five other load tasks follow the same steps with their own asset and fields.
     */
    public class DripartLoadTask extends AsyncTask<String, Void, String> {
        /**
         * The parsed Applications array, kept on the task after doInBackground returns.
         */
        public JSONArray applications = null;

        @Override
        public void onPreExecute() {

        }

        /**
         * Builds three parallel lists in which index i of isPro, previews and backgrounds all come
         * from Applications[i]. For example, with baseUrl B, the element
         * {"isPro":true,"Preview":"p1.webp","BG":"b1.zip"} adds true, B+"p1.webp" and B+"b1.zip".
         * The lists are replaced with new ones first, so a second run does not append to old data.
         * A JSONException keeps the entries added before it and stops the loop.
         */
        @Override
        public String doInBackground(String... strings) {
            try {
                JSONObject o =
                        new JSONObject(DripCatalog.loadJsonFromAsset(Editor_BG.this, "dripart/Dripart.json"));
                DripCatalog.dripartIsPro       = new ArrayList();
                DripCatalog.dripartPreviews    = new ArrayList();
                DripCatalog.dripartBackgrounds = new ArrayList();
                applications = o.getJSONArray("Applications");
                for (int i = 0; i < applications.length(); i++) {
                    JSONObject c = applications.getJSONObject(i);
                    DripCatalog.dripartIsPro.add(c.getBoolean("isPro"));
                    DripCatalog.dripartPreviews.add(baseUrl + c.getString("Preview"));
                    DripCatalog.dripartBackgrounds.add(baseUrl + c.getString("BG"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The result is not used; onPostExecute reads the static lists instead.
            return null;
        }

        @Override
        public void onCancelled(String result) {
            super.onCancelled(result);
        }

        /**
         * Runs on the UI thread, so the setup method may touch views. Any exception it throws is
         * swallowed, which leaves this category's recycler without an adapter.
         */
        @Override
        public void onPostExecute(String result) {
            try {
                setupDripart(Editor_BG.this);
            } catch (Exception ignored) {}
        }
    }

    /**
     * Same steps as DripartLoadTask, using dripart/WaterColor.json and the waterColor fields.
     */
    public class WaterColorLoadTask extends AsyncTask<String, Void, String> {
        public JSONArray applications = null;

        @Override
        public void onPreExecute() {

        }

        @Override
        public String doInBackground(String... strings) {
            try {
                JSONObject o =
                        new JSONObject(DripCatalog.loadJsonFromAsset(Editor_BG.this, "dripart/WaterColor.json"));
                DripCatalog.waterColorIsPro       = new ArrayList();
                DripCatalog.waterColorPreviews    = new ArrayList();
                DripCatalog.waterColorBackgrounds = new ArrayList();
                applications = o.getJSONArray("Applications");
                for (int i = 0; i < applications.length(); i++) {
                    JSONObject c = applications.getJSONObject(i);
                    DripCatalog.waterColorIsPro.add(c.getBoolean("isPro"));
                    DripCatalog.waterColorPreviews.add(baseUrl + c.getString("Preview"));
                    DripCatalog.waterColorBackgrounds.add(baseUrl + c.getString("BG"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public void onCancelled(String result) {
            super.onCancelled(result);
        }

        @Override
        public void onPostExecute(String result) {
            try {
                setupWaterColor(Editor_BG.this);
            } catch (Exception ignored) {}
        }
    }

    /**
     * Same steps as DripartLoadTask, using dripart/Geometric.json and the geometric fields.
     */
    public class GeometricLoadTask extends AsyncTask<String, Void, String> {
        public JSONArray applications = null;

        @Override
        public void onPreExecute() {

        }

        @Override
        public String doInBackground(String... strings) {
            try {
                JSONObject o =
                        new JSONObject(DripCatalog.loadJsonFromAsset(Editor_BG.this, "dripart/Geometric.json"));
                DripCatalog.geometricIsPro       = new ArrayList();
                DripCatalog.geometricPreviews    = new ArrayList();
                DripCatalog.geometricBackgrounds = new ArrayList();
                applications = o.getJSONArray("Applications");
                for (int i = 0; i < applications.length(); i++) {
                    JSONObject c = applications.getJSONObject(i);
                    DripCatalog.geometricIsPro.add(c.getBoolean("isPro"));
                    DripCatalog.geometricPreviews.add(baseUrl + c.getString("Preview"));
                    DripCatalog.geometricBackgrounds.add(baseUrl + c.getString("BG"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public void onCancelled(String result) {
            super.onCancelled(result);
        }

        @Override
        public void onPostExecute(String result) {
            try {
                setupGeometric(Editor_BG.this);
            } catch (Exception ignored) {}
        }
    }

    /**
     * Same steps as DripartLoadTask, using dripart/Tropical.json and the tropical fields.
     */
    public class TropicalLoadTask extends AsyncTask<String, Void, String> {
        public JSONArray applications = null;

        @Override
        public void onPreExecute() {

        }

        @Override
        public String doInBackground(String... strings) {
            try {
                JSONObject o =
                        new JSONObject(DripCatalog.loadJsonFromAsset(Editor_BG.this, "dripart/Tropical.json"));
                DripCatalog.tropicalIsPro       = new ArrayList();
                DripCatalog.tropicalPreviews    = new ArrayList();
                DripCatalog.tropicalBackgrounds = new ArrayList();
                applications = o.getJSONArray("Applications");
                for (int i = 0; i < applications.length(); i++) {
                    JSONObject c = applications.getJSONObject(i);
                    DripCatalog.tropicalIsPro.add(c.getBoolean("isPro"));
                    DripCatalog.tropicalPreviews.add(baseUrl + c.getString("Preview"));
                    DripCatalog.tropicalBackgrounds.add(baseUrl + c.getString("BG"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public void onCancelled(String result) {
            super.onCancelled(result);
        }

        @Override
        public void onPostExecute(String result) {
            try {
                setupTropical(Editor_BG.this);
            } catch (Exception ignored) {}
        }
    }

    /**
     * Same steps as DripartLoadTask, using dripart/Love.json and the love fields.
     */
    public class LoveLoadTask extends AsyncTask<String, Void, String> {
        public JSONArray applications = null;

        @Override
        public void onPreExecute() {

        }

        @Override
        public String doInBackground(String... strings) {
            try {
                JSONObject o =
                        new JSONObject(DripCatalog.loadJsonFromAsset(Editor_BG.this, "dripart/Love.json"));
                DripCatalog.loveIsPro       = new ArrayList();
                DripCatalog.lovePreviews    = new ArrayList();
                DripCatalog.loveBackgrounds = new ArrayList();
                applications = o.getJSONArray("Applications");
                for (int i = 0; i < applications.length(); i++) {
                    JSONObject c = applications.getJSONObject(i);
                    DripCatalog.loveIsPro.add(c.getBoolean("isPro"));
                    DripCatalog.lovePreviews.add(baseUrl + c.getString("Preview"));
                    DripCatalog.loveBackgrounds.add(baseUrl + c.getString("BG"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public void onCancelled(String result) {
            super.onCancelled(result);
        }

        @Override
        public void onPostExecute(String result) {
            try {
                setupLove(Editor_BG.this);
            } catch (Exception ignored) {}
        }
    }

    /**
     * Same steps as DripartLoadTask, using dripart/Glitch.json and the glitch fields.
     */
    public class GlitchLoadTask extends AsyncTask<String, Void, String> {
        public JSONArray applications = null;

        @Override
        public void onPreExecute() {

        }

        @Override
        public String doInBackground(String... strings) {
            try {
                JSONObject o =
                        new JSONObject(DripCatalog.loadJsonFromAsset(Editor_BG.this, "dripart/Glitch.json"));
                DripCatalog.glitchIsPro       = new ArrayList();
                DripCatalog.glitchPreviews    = new ArrayList();
                DripCatalog.glitchBackgrounds = new ArrayList();
                applications = o.getJSONArray("Applications");
                for (int i = 0; i < applications.length(); i++) {
                    JSONObject c = applications.getJSONObject(i);
                    DripCatalog.glitchIsPro.add(c.getBoolean("isPro"));
                    DripCatalog.glitchPreviews.add(baseUrl + c.getString("Preview"));
                    DripCatalog.glitchBackgrounds.add(baseUrl + c.getString("BG"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public void onCancelled(String result) {
            super.onCancelled(result);
        }

        @Override
        public void onPostExecute(String result) {
            try {
                setupGlitch(Editor_BG.this);
            } catch (Exception ignored) {}
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The title and status bars are hidden before
        // setContentView as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.editor_bg);
        // baseUrl must be assigned before the load tasks are started below, since every Preview
        // and BG entry is built from it.
        baseUrl = Editor_Drip.decryptString(DripApplication.encodedSecondary);
        // Ad setup is kept in its own try block so that a failure there does not stop the layout
        // and the lists from loading.
        try {
            DripCatalog.initializeWithAppId(this, getResources().getString(R.string.app_ids));
            ArrayList testDeviceIds = new ArrayList<>();
            DripCatalog.setRequestConfiguration(new o(1, -1, null, testDeviceIds, null));
            DripCatalog.initializeAds(this, new c_2() {
                @Override
                public void a(b_2 initializationStatus) {
                }
            });
            // Kept in a field so that onDestroy can reach it; it stays null if anything earlier in
            // this block throws.
            adView = findViewById(R.id.adView);
            e_2 adRequest = new e_2.a_2().a();
            adView.b(adRequest);
        } catch (Exception exception) {}
        try {
            // Lifts every StrictMode thread-policy check for the UI thread from this point on.
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build());
            findViewById(R.id.start_scrolling).setVisibility(View.VISIBLE);
            // execute uses AsyncTask's default serial executor, so the six parses run one after
            // another in this order. Each list is built as soon as its own parse finishes.
            new DripartLoadTask().execute();
            new WaterColorLoadTask().execute();
            new GeometricLoadTask().execute();
            new TropicalLoadTask().execute();
            new LoveLoadTask().execute();
            new GlitchLoadTask().execute();
        } catch (Exception ignored) {}
    }

    @Override
    public void onBackPressed() {
        // DripApplication.enabled is static and shared. When it is set, back clears it and returns
        // RESULT_CANCELED to the caller; otherwise the default back behaviour runs. Clearing it
        // also changes later openBackground and ZipDownloadTask results to start Editor_Drip
        // instead of returning a result.
        if(DripApplication.enabled) {
            DripApplication.enabled = false;
            Intent returnIntent = new Intent();
            setResult(RESULT_CANCELED, returnIntent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Must run on the UI thread after DripCatalog.dripartPreviews has been filled. It gives the
     * list a left-to-right horizontal layout and a new DripartAdapter over that list. Calling it
     * again replaces the adapter, and EmptyRecyclerView moves its observer to the new one. No
     * empty view is set here, so the observer leaves visibility unchanged even when the list is
     * empty.
     */
    public static void setupDripart(Editor_BG act) {
        act.dripartRecycler = (EmptyRecyclerView) act.findViewById(R.id.recyleview_Dripart);
        act.dripartRecycler.setLayoutManager(new LinearLayoutManager(act, LinearLayoutManager.HORIZONTAL, false));
        act.dripartRecycler.setItemAnimator(new DefaultItemAnimator());
        act.dripartAdapter = new DripartAdapter(act, DripCatalog.dripartPreviews);
        // EmptyRecyclerView.setAdapter registers its observer and runs onChanged once; the
        // notifyDataSetChanged below triggers it again.
        act.dripartRecycler.setAdapter(act.dripartAdapter);
        act.dripartRecycler.invalidate();
        act.dripartAdapter.notifyDataSetChanged();
    }

    /**
     * Same as setupDripart, for the recyleview_WaterColor view and the waterColor preview list.
     */
    public static void setupWaterColor(Editor_BG act) {
        act.waterColorRecycler = (EmptyRecyclerView) act.findViewById(R.id.recyleview_WaterColor);
        act.waterColorRecycler.setLayoutManager(new LinearLayoutManager(act, LinearLayoutManager.HORIZONTAL, false));
        act.waterColorRecycler.setItemAnimator(new DefaultItemAnimator());
        act.waterColorAdapter = new WaterColorAdapter(act, DripCatalog.waterColorPreviews);
        act.waterColorRecycler.setAdapter(act.waterColorAdapter);
        act.waterColorRecycler.invalidate();
        act.waterColorAdapter.notifyDataSetChanged();
    }

    /**
     * Same as setupDripart, for the recyleview_Geometric view and the geometric preview list.
     */
    public static void setupGeometric(Editor_BG act) {
        act.geometricRecycler = (EmptyRecyclerView) act.findViewById(R.id.recyleview_Geometric);
        act.geometricRecycler.setLayoutManager(new LinearLayoutManager(act, LinearLayoutManager.HORIZONTAL, false));
        act.geometricRecycler.setItemAnimator(new DefaultItemAnimator());
        act.geometricAdapter = new GeometricAdapter(act, DripCatalog.geometricPreviews);
        act.geometricRecycler.setAdapter(act.geometricAdapter);
        act.geometricRecycler.invalidate();
        act.geometricAdapter.notifyDataSetChanged();
    }

    /**
     * Same as setupDripart, for the recyleview_Tropical view and the tropical preview list.
     */
    public static void setupTropical(Editor_BG act) {
        act.tropicalRecycler = (EmptyRecyclerView) act.findViewById(R.id.recyleview_Tropical);
        act.tropicalRecycler.setLayoutManager(new LinearLayoutManager(act, LinearLayoutManager.HORIZONTAL, false));
        act.tropicalRecycler.setItemAnimator(new DefaultItemAnimator());
        act.tropicalAdapter = new TropicalAdapter(act, DripCatalog.tropicalPreviews);
        act.tropicalRecycler.setAdapter(act.tropicalAdapter);
        act.tropicalRecycler.invalidate();
        act.tropicalAdapter.notifyDataSetChanged();
    }

    /**
     * Same as setupDripart, for the recyleview_Love view and the love preview list.
     */
    public static void setupLove(Editor_BG act) {
        act.loveRecycler = (EmptyRecyclerView) act.findViewById(R.id.recyleview_Love);
        act.loveRecycler.setLayoutManager(new LinearLayoutManager(act, LinearLayoutManager.HORIZONTAL, false));
        act.loveRecycler.setItemAnimator(new DefaultItemAnimator());
        act.loveAdapter = new LoveAdapter(act, DripCatalog.lovePreviews);
        act.loveRecycler.setAdapter(act.loveAdapter);
        act.loveRecycler.invalidate();
        act.loveAdapter.notifyDataSetChanged();
    }

    /**
     * Same as setupDripart, for the recyleview_Glitch view and the glitch preview list.
     */
    public static void setupGlitch(Editor_BG act) {
        act.glitchRecycler = (EmptyRecyclerView) act.findViewById(R.id.recyleview_Glitch);
        act.glitchRecycler.setLayoutManager(new LinearLayoutManager(act, LinearLayoutManager.HORIZONTAL, false));
        act.glitchRecycler.setItemAnimator(new DefaultItemAnimator());
        act.glitchAdapter = new GlitchAdapter(act, DripCatalog.glitchPreviews);
        act.glitchRecycler.setAdapter(act.glitchAdapter);
        act.glitchRecycler.invalidate();
        act.glitchAdapter.notifyDataSetChanged();
    }

    /**
     * Downloads the zip at params[0] into DripApplication.emojiPath on a background thread. It
     * then unpacks the zip on the UI thread into a folder named after the archive, and finally
     * returns or opens that folder.
     */
    public class ZipDownloadTask extends AsyncTask<String, String, String> {
        public URL url;
        /**
         * Shared between doInBackground and onPostExecute. It stays null if the download fails
         * before it is built, which is safe only because onPostExecute returns on a null result
         * before reading it.
         */
        public StringBuilder zipPath;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... params) {
            try {
                // params[0] must be an absolute URL; a malformed one throws, which ends up as a
                // null result.
                url = new URL(params[0]);
                URLConnection connection = url.openConnection();
                connection.connect();
                InputStream input = new BufferedInputStream(url.openStream(), 8192);
                File dir = new File(DripApplication.emojiPath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                zipPath = new StringBuilder();
                zipPath.append(DripApplication.emojiPath);
                zipPath.append(File.separator);
                // The archive takes the last segment of the URL path, and any query string is left
                // out. For example, a path of /bg/love12.zip gives love12.zip.
                zipPath.append(url.getPath().substring(url.getPath().lastIndexOf('/') + 1));
                File zipFile = new File(zipPath.toString());
                if (zipFile.isFile()) {
                    zipFile.delete();
                }
                // Both streams are closed here whether the copy ends normally or throws.
                try (input; OutputStream output = new FileOutputStream(zipFile)) {
                    byte data[] = new byte[1024];
                    int count;
                    // Copies 1024 bytes at a time until read returns -1 at the end of the stream.
                    while ((count = input.read(data)) != -1) {
                        output.write(data, 0, count);
                    }
                    output.flush();
                }
                // A non-null result tells onPostExecute that the archive now sits at zipPath.
                return zipPath.toString();
            } catch (Exception e) {
                // Failures are only logged, and the null result tells onPostExecute that there is
                // no archive to unpack.
                Log.e("Error: ", e.getMessage());
            }
            return null;
        }

        @Override
        public void onPostExecute(String file_url) {
            // The dialog is dismissed on every outcome, before any early return below.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            dripartAdapter.notifyDataSetChanged();
            // A null result means the download threw, so there is nothing to unpack.
            if (file_url == null) {
                Toast.makeText(Editor_BG.this, "Please check your data connection !!!", Toast.LENGTH_SHORT).show();
                return;
            }
            final String LOCATION = zipPath.toString();
            // The extraction folder is the archive path with ".zip" removed, plus a trailing
            // slash; for example, /e/love12.zip becomes /e/love12/. openBackground makes the same
            // replace when it checks for bg.webp.
            String path = zipPath.toString().replace(".zip",  "") + "/";
            InputStream is;
            boolean unpacked = false;
            try {
                String filename;
                File f = new File(path);
                if (!f.isDirectory()) {
                    f.mkdirs();
                }
                is = new FileInputStream(LOCATION);
                try (ZipInputStream zis = new ZipInputStream(is)) {
                    ZipEntry ze;
                    byte[] buffer = new byte[1024];
                    int count;

                    // The separator is appended so that the prefix test below also rejects sibling
                    // folders. For example, with targetDir /e/love12/, the entry ../love12x/a
                    // resolves to /e/love12x/a and does not pass.
                    String targetDir = f.getCanonicalPath() + File.separator;
                    while ((ze = zis.getNextEntry()) != null) {
                        filename = path + ze.getName();
                        // Skip entries that would land outside the target folder
                        if (!new File(filename).getCanonicalPath().startsWith(targetDir)) {
                            continue;
                        }
                        // Directory entries only create folders. A file inside a subfolder needs
                        // its folder to exist already, or FileOutputStream throws and the whole
                        // extraction counts as failed.
                        if (ze.isDirectory()) {
                            File fmd = new File(filename);
                            if (!fmd.isDirectory()) {
                                fmd.mkdirs();
                            }
                            continue;
                        }
                        // An existing file of the same name is overwritten rather than appended
                        // to.
                        try (FileOutputStream fout = new FileOutputStream(filename, false)) {
                            while ((count = zis.read(buffer)) != -1) {
                                fout.write(buffer, 0, count);
                            }
                        }
                        zis.closeEntry();
                    }
                }
                // Reached only when every entry has been processed without an exception.
                unpacked = true;
            } catch(Throwable e) {
                e.printStackTrace();
            }
            // The archive is deleted even when extraction failed. After that, the presence of
            // bg.webp in the folder is the only record that a background is cached, so a failed
            // extraction removes it and nothing is returned or opened.
            new File(LOCATION).delete();
            if (!unpacked) {
                new File(path + "bg.webp").delete();
                Toast.makeText(Editor_BG.this, "Please try again...", Toast.LENGTH_SHORT).show();
                return;
            }

            // Both branches pass the folder without its trailing slash; for example, /e/love12/
            // becomes /e/love12, the same form openBackground uses for a cached folder.
            if(DripApplication.enabled) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("path", path.substring(0, path.length() - 1));
                Editor_BG.this.setResult(RESULT_OK, returnIntent);
                Editor_BG.this.finish();
            } else {
                // This activity stays open beneath Editor_Drip, so the user can come back and pick
                // another background.
                Intent myIntent = new Intent(Editor_BG.this, Editor_Drip.class);
                myIntent.putExtra("path", path.substring(0, path.length() - 1));
                myIntent.setData(Uri.parse("not"));
                Editor_BG.this.startActivity(myIntent);
            }
        }
    }

    // Opens the background from the local cache, downloading and unpacking its zip first if needed.
    public void openBackground(String url) {
        currentUrl = url;
        File file = new File(DripApplication.emojiPath);
        if(!file.exists()) {
            file.mkdirs();
        }
        StringBuilder zipPath = new StringBuilder();
        zipPath.append(DripApplication.emojiPath);
        zipPath.append(File.separator);
        // The cache lookup uses DripApplication.fileName rather than the URL-path split in
        // ZipDownloadTask, and both must produce the same name for a cached folder to be found.
        zipPath.append(DripApplication.fileName(currentUrl));
        // A background counts as cached only when bg.webp exists. For example, an archive name of
        // love12.zip leads to a check of emojiPath/love12/bg.webp.
        boolean BG_EXISTS = new File(zipPath.toString().replace(".zip",  "") + "/bg.webp").exists();

        if (!BG_EXISTS) {
            // With no connection, only a toast is shown and nothing is downloaded or opened.
            if(DripApplication.hasInternet(this)) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("Please wait....");
                // The dialog cannot be cancelled, so it stays up until
                // ZipDownloadTask.onPostExecute dismisses it.
                progressDialog.setCancelable(false);
                progressDialog.show();
                new ZipDownloadTask().execute(currentUrl);
            } else {
                Toast.makeText(Editor_BG.this, "Please check your data connection !!!", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Ends the same way as ZipDownloadTask: the folder is returned when
            // DripApplication.enabled is set, and opened in Editor_Drip otherwise.
            if(DripApplication.enabled) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("path", zipPath.toString().replace(".zip", ""));
                setResult(RESULT_OK, returnIntent);
                finish();
            } else {
                Intent myIntent = new Intent(this, Editor_Drip.class);
                myIntent.putExtra("path", zipPath.toString().replace(".zip", ""));
                myIntent.setData(Uri.parse("not"));
                startActivity(myIntent);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // adView is null when the ad setup in onCreate threw before findViewById assigned it;
            // any exception here is swallowed.
            if (adView != null) {
                adView.a();
            }
        } catch (Exception ignored) {}
    }
}
