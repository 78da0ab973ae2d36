// Folders of the app that the web cache uses.
package com.tuya.smart.common.light;

import com.tuya.smart.sdk.TuyaSdk;

import java.io.File;

public class AppDirProvider {

    public static File getCacheDir() {
        return TuyaSdk.getApplication() == null ? null : TuyaSdk.getApplication().getCacheDir();
    }

    /** True when the app has a writable cache folder to keep web resources in. */
    public static boolean isCacheEnabled() {
        File dir = getCacheDir();
        return dir != null && dir.isDirectory() && dir.canWrite();
    }
}
