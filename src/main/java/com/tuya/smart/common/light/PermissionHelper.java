// The camera panels' runtime-permission step: true when the permission is held, else it is asked for.
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public final class PermissionHelper {

    private PermissionHelper() {
    }

    /**
     * Whether the permission is held. If not and context is an Activity, the permission is requested with
     * requestCode; rationaleRes names why, shown as a toast when the user refused before.
     */
    public static boolean requestPermission(Context context, String permission, int requestCode, int rationaleRes) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                ToastUtil5.show(context, rationaleRes);
            }
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
        return false;
    }

    /** Whether the app may record sound (talk to a camera). */
    public static boolean hasRecordAudioPermission() {
        return ContextCompat.checkSelfPermission(AppInfoUtils.getContext(), android.Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** Whether the app may write to the phone's storage (where snapshots are saved). */
    public static boolean isStorageGranted() {
        return ContextCompat.checkSelfPermission(AppInfoUtils.getContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }
}
