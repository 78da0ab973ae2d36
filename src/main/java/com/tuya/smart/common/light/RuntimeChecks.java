// Root check used by the guard in com.tuya.app.Dead.
package com.tuya.smart.common.light;

import android.os.Build;

import java.io.File;

/**
 * The device counts as restricted (rooted) when the build is signed with test keys or an "su"
 * binary or a root manager app package sits in one of the usual places.
 */
public final class RuntimeChecks {

    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su", "/system/sbin/su",
            "/vendor/bin/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su",
            "/system/bin/failsafe/su", "/system/app/Superuser.apk", "/system/app/SuperSU.apk",
            "/cache/su", "/dev/su"
    };

    private RuntimeChecks() {
    }

    public static boolean isRestricted() {
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
