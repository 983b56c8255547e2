package app.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * The host's part in the tests: network state, the media store of a picked image, a loopback
 * server, and waiting for work the app hands to other threads.
 */
public final class Host {

    /**
     * Static helpers only.
     */
    private Host() {
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Online means a validated active network; offline means no active network. */
    public static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        // Offline leaves the capabilities empty, so an active network is still present but not
        // validated.
        if (online) {
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        }
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static void idleUntil(BooleanSupplier condition) {
        // The condition is always checked after an idle before the deadline can end the wait.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                // Sleeping lets worker threads progress between idles.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interruption fails the test rather than retrying.
                throw new AssertionError(e);
            }
        }
    }

    /** Builds, creates, starts, resumes and shows the activity the intent names. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs create, start, resume and visible; the idle then runs what those posted.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    public static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(context(), type));
    }

    /**
     * Registers a media store provider whose row for the returned URI has the file's path in its
     * _data column, as the device's media store would for a picked image.
     */
    public static Uri pickedImage(File file) {
        // Static, so there is one picked path at a time for every provider instance.
        MediaStoreProvider.path = file.getAbsolutePath();
        // Registered under the real media store authority, so the app's queries reach this
        // provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // Id 1 matches the single row the provider returns.
        Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
        // Opening the URI streams the file itself; the supplier can't throw checked exceptions, so
        // a missing file surfaces as UncheckedIOException.
        shadowOf(context().getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new FileInputStream(file);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        return uri;
    }

    /** The host's media store: one row, whose _data column holds the picked file's path (null for a cloud photo). */
    public static class MediaStoreProvider extends ContentProvider {
        public static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
            // Every query, whatever the URI or projection, gets this same single row.
            cursor.addRow(new Object[]{1, path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Starts a loopback HTTP server that answers the path with the body; stop it after use. */
    public static HttpServer serve(String path, byte[] body) throws Exception {
        return serve(path, body, false);
    }

    /** As serve; a dropped answer sends half the body in chunks and then closes the connection. */
    public static HttpServer serve(String path, byte[] body, boolean dropped) throws Exception {
        // Port 0 picks a free port; address() reads it back.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(path, exchange -> {
            // Length 0 means a chunked answer; a full answer declares its exact length.
            exchange.sendResponseHeaders(200, dropped ? 0 : body.length);
            OutputStream out = exchange.getResponseBody();
            // A 10-byte body sends 5 bytes when dropped.
            out.write(body, 0, dropped ? body.length / 2 : body.length);
            out.flush();
            if (dropped) {
                // Throwing from the handler aborts the exchange, so the client sees the stream cut
                // without a final chunk.
                throw new IOException("connection dropped");
            }
            out.close();
        });
        server.start();
        return server;
    }

    public static String address(HttpServer server, String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }
}
