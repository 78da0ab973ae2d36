/*
 * Holds one full-screen launch dialog for an activity. showSplashDialog builds and shows it.
 * dismissSplashDialog closes it and clears the field, so the next show builds a fresh dialog.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.tuya.smart.panel.reactnative.R;

public class SplashDialogHolder {
    public Dialog dialog;

    public void dismissSplashDialog(final Activity activity) {
        if (activity == null) return;
        // A dialog that exists but is not showing is left in the field untouched.
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                // ignore
            }
            dialog = null;
        }
    }

    public void showSplashDialog(final Activity activity) {
        if (activity == null) return;
        // Skips creating the dialog for an activity that is already closing.
        if (!activity.isFinishing()) {
            dialog = new Dialog(activity, R.style.SplashScreen_SplashTheme);
            dialog.setContentView(R.layout.panel_launch_screen);
            dialog.setCancelable(false);
            // The dialog is not cancelable, so this listener finishes the activity on any key
            // event. Returning false leaves the key for the dialog's default handling.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                    activity.finish();
                    return false;
                }
            });
            if (!dialog.isShowing())
                dialog.show();
        }
    }
}
