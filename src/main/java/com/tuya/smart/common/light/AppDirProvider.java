// Folders of the app that the web cache uses.
package com.tuya.smart.common.light;

import android.app.Application;

import com.tuya.smart.sdk.TuyaSdk;

import java.io.File;

public class AppDirProvider {

    public static File getCacheDir() {
        return TuyaSdk.getApplication() == null ? null : TuyaSdk.getApplication().getCacheDir();
    }

    /** The app's own folder for its files: on external storage when there is one, else internal. */
    public static File getBaseDir(Application context) {
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }

    /** True when the app has a writable cache folder to keep web resources in. */
    public static boolean isCacheEnabled() {
        File dir = getCacheDir();
        return dir != null && dir.isDirectory() && dir.canWrite();
    }
}
