/*
 * Dismisses the dialog it was built with on any click of the view it listens to; unlike the enable
 * button, it opens no settings page.
 */
package app.drip.callbacks;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * The permission dialog's cancel button: closes the dialog.
 */
public class PermissionNoClickListener implements View.OnClickListener {
    public final Activity activity;
    public final Dialog dialog;

    public PermissionNoClickListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
