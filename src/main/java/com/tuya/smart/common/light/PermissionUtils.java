// The camera panels' permission check: whether the app may record sound (talk to the camera).
package com.tuya.smart.common.light;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public final class PermissionUtils {

    private PermissionUtils() {
    }

    public static boolean hasRecordPermission() {
        return ContextCompat.checkSelfPermission(AppContextHolder.getApplication(), Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
    }
}
