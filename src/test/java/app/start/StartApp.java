/*
 * Drives the app from its launcher intent as a device would: the splash activity is built, drawn
 * and saved, the storage permission is granted, Go is clicked, and the activity it started is
 * opened and saved as well. Each PNG's name carries its step number, and the second one also
 * carries that screen's class name.
 */
package app.start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.dreamApps.drip.art.emoji.background.auto.blur.dslr.effects.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a launcher would, with Robolectric as the host: the manifest's launcher
 * activity under the manifest's application, then Go, then the screen Go asked for. Each screen
 * is saved as a PNG under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        Activity splash = open(launch);
        save(splash, "1-splash.png");

        // The write permission is granted before the click, so Go runs with storage access already
        // held.
        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        splash.findViewById(R.id.imageViewbtn_go).performClick();
        // The started intent names its target by component; open turns that name into the class to
        // build.
        Activity next = open(shadowOf(splash).getNextStartedActivity());
        save(next, "2-" + next.getClass().getSimpleName() + ".png");
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws ClassNotFoundException {
        // Casting the loaded class is unchecked, hence the suppression; a class that is not an
        // activity fails when it is built.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Idling the main looper runs posted work, so the saved screen shows its settled state.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Setup has laid out the decor view, and its width and height size the bitmap; a zero size
        // would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // Creates target/screens on the first run and does nothing when it already exists.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
