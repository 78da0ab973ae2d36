/*
 * Finds the app's internal files directory and remembers its path in preferences under a fixed
 * key, so later calls read it from there. It also builds a "deletable" subdirectory path from it.
 * Both methods return an empty string when no directory is known.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.base.utils.PreferencesUtil;

import java.io.File;

public class CacheDirectoryHelper {

    public static String getCacheDirectory(Context context){
        String cacheDirInternal = PreferencesUtil.getString("tuya_cache_internal_directory");
        if(!TextUtils.isEmpty(cacheDirInternal)){
            return cacheDirInternal;
        }

        // This runs only when nothing is stored yet. The path found here is saved, so the next
        // call returns it from preferences.
        cacheDirInternal = context.getApplicationContext().getFilesDir().getAbsolutePath();
        if (!TextUtils.isEmpty(cacheDirInternal)) {
            PreferencesUtil.set("tuya_cache_internal_directory", cacheDirInternal);
            return cacheDirInternal;
        }
        return "";
    }

    public static String getDeletableDirectory(Context context) {
        String cacheDir = CacheDirectoryHelper.getCacheDirectory(context);
        if (TextUtils.isEmpty(cacheDir)) {
            return "";
        }
        // For example, a base of /data/app/files gives /data/app/files/deletable/, ending in a
        // separator.
        return cacheDir + File.separator + "deletable" + File.separator;
    }

}
