package com.tuya.smart.common.light;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks the Bluetooth scan permissions (Android 12 and later need BLUETOOTH_SCAN and
 * BLUETOOTH_CONNECT at run time) and asks for the missing ones.
 */
public final class PermissionCheckUtils {

    public static final int REQUEST_SCAN_PERMISSION = 1235;

    private PermissionCheckUtils() {
    }

    /** True when scanning may start; otherwise requests the missing permissions and returns false. */
    public static boolean checkScanPermission(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return true;
        }
        List<String> missing = new ArrayList<>();
        for (String p : new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_SCAN_PERMISSION);
        return false;
    }
}
