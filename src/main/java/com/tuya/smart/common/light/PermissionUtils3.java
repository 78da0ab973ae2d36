/*
 * Reports whether an activity holds a permission. Below API 23 the answer is always true.
 * Otherwise the check used depends on the app's target SDK, read from its own PackageInfo.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

public final class PermissionUtils3 {

    public static boolean hasPermission(Activity activity, String permission) {
        int targetSdkVersion = 0;
        try {
            // If the package lookup fails, targetSdkVersion stays 0, so the PermissionChecker
            // branch below is taken.
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        //low then api 23
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        if (targetSdkVersion >= Build.VERSION_CODES.M) {
            return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        } else {
            // Apps targeting below M go through PermissionChecker, which also consults the app-op
            // state and not only the install-time grant.
            return PermissionChecker.checkSelfPermission(activity, permission) == PermissionChecker.PERMISSION_GRANTED;
        }
    }
}
