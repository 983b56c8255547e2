package app.drip.callbacks;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

/**
 * The permission dialog's enable button: opens the app's details settings page, where the
 * storage permission can be granted, and closes the dialog.
 */
public class PermissionYesClickListener implements View.OnClickListener {
    public final Activity activity;
    public final Dialog dialog;

    public PermissionYesClickListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The package: URI opens this app's own details page rather than the general settings
        // list.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
        // Dismissed after the settings screen is started.
        dialog.dismiss();
    }
}
