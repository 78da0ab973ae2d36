// Mode of the web resource cache (0: off) and clearing of what it keeps.
package com.tuya.smart.common.light;

import android.content.Context;
import android.webkit.WebStorage;

import java.io.File;

public class WebCacheSettings {

    public static final int MODE_OFF = 0;
    public static final int MODE_ON = 1;

    private static final WebCacheSettings INSTANCE = new WebCacheSettings();

    /** -1 until setMode: the start mode kept by DeviceReporter applies. */
    public int mode = -1;

    public static WebCacheSettings getInstance() {
        return INSTANCE;
    }

    public int getMode() {
        return mode >= 0 ? mode : DeviceReporter.mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /** Empties the memory cache, the cache folder of WebResourceLoader and the pages' web storage. */
    public void clearCache(Context context) {
        ImageMemoryCache.getInstance().clear();
        if (context != null) {
            File file = WebResourceLoader.cacheFile(context.getCacheDir(), "");
            File dir = file == null ? null : file.getParentFile();
            File[] files = dir == null ? null : dir.listFiles();
            if (files != null) {
                for (File f : files) {
                    f.delete();
                }
            }
        }
        WebStorage.getInstance().deleteAllData();
    }
}
