// Runtime permission helper: checks a permission and asks for it when missing (optionally after
// showing the reason).
package com.syteno.stencil.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public class CheckPermissionUtils {

    private final Activity activity;

    public CheckPermissionUtils(Activity activity) {
        this.activity = activity;
    }

    // ---------------------------------------------------------------- static forms

    /**
     * @return true when granted; otherwise asks for it (after showing tip, if any) and returns false
     */
    public static boolean requestPermission(final Activity activity, final String permission, final int requestCode,
                                            String tip) {
        if (activity == null) {
            return false;
        }
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (!TextUtils.isEmpty(tip) && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            new AlertDialog.Builder(activity)
                    .setMessage(tip)
                    .setPositiveButton(android.R.string.ok, (dialog, which) ->
                            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
        return false;
    }

    /** Same as requestPermission. */
    public static boolean checkPermission(Activity activity, String permission, int requestCode, String tip) {
        return requestPermission(activity, permission, requestCode, tip);
    }

    /** Same as requestPermission. */
    public static boolean askPermission(Activity activity, String permission, int requestCode, String tip) {
        return requestPermission(activity, permission, requestCode, tip);
    }

    // ---------------------------------------------------------------- instance forms

    public boolean hasPermission(String permission) {
        return activity != null
                && ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean lacksPermission(String permission) {
        return !hasPermission(permission);
    }

    /** @return true when granted; otherwise asks for it and returns false */
    public boolean checkPermission(String permission, int requestCode) {
        if (hasPermission(permission)) {
            return true;
        }
        if (activity != null) {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
        return false;
    }

    /** Same as checkPermission(permission, requestCode). */
    public boolean askPermission(String permission, int requestCode) {
        return checkPermission(permission, requestCode);
    }

    /** Asks through the fragment so that its onRequestPermissionsResult gets the answer. */
    public boolean askPermission(Fragment fragment, String permission, int requestCode) {
        if (hasPermission(permission)) {
            return true;
        }
        if (fragment != null) {
            fragment.requestPermissions(new String[]{permission}, requestCode);
        }
        return false;
    }

    /** @return true when every requested permission was granted */
    public boolean areAllGranted(String[] permissions, int[] grantResults) {
        if (permissions == null || grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
