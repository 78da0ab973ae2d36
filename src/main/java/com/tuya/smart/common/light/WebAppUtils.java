/*
 * Builds paths for web app files under an "h5" folder in CacheUtils' deletable cache directory. It
 * checks whether an app's index.html exists there, and it switches an activity's window between
 * full-screen and normal flags.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.view.WindowManager;

import java.io.File;

public class WebAppUtils {
    private static final String INDEX_NAME = "index.html";

    public static String indexPathOf(String path) {
        return path + File.separator + INDEX_NAME;
    }

    public static boolean hasIndexPage(String path) {
        // For path "app" this checks the file at the cache directory plus "h5/app/index.html",
        // using the platform separator.
        String disk = h5DirPath() + File.separator + indexPathOf(path);
        return new File(disk).exists();
    }


    public static String h5PathOf(String path) {
        return h5RootDir() + File.separator + path;
    }

    public static String h5RootDir() {
        // The cache directory string is joined directly to "h5", and no separator is added here.
        String disk = CacheUtils.getDeletableCacheDirectory() + "h5";
        return disk;
    }

    public static String h5DirPath() {
        // Returns the same string as h5RootDir.
        String disk = CacheUtils.getDeletableCacheDirectory() + "h5";
        return disk;
    }

    public static void setFullScreen(Activity activity, boolean fullscreen) {
        if (fullscreen) {
            // Full screen sets FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS so content can extend
            // under the status bar. The else branch clears both flags.
            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(attrs);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().setAttributes(attrs);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }
}
