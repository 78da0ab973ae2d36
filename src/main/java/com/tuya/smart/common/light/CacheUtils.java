/*
 * Finds the app's private storage directories for caching, creates them on request, and reports
 * how much space a set of directories uses. The internal files path is looked up once and then
 * kept in preferences under a fixed key, and the deletable path is built on top of it. Size
 * reporting sums getFolderSize over each listed path and passes the byte total to formatSize for a
 * KB or M label.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.base.utils.PreferencesUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

public class CacheUtils {

    public static String getInternalCacheDirectory() {
        String internalCacheDirectory = "";
        // The stored preference is used on every later call, so the files directory is only
        // queried while no non-empty path has been saved.
        if (TextUtils.isEmpty(internalCacheDirectory = PreferencesUtil.getString("tuya_cache_internal_directory"))) {
            // Reset to an empty string so that a null lookup result is never returned.
            internalCacheDirectory = "";
            Context context = TuyaSmartSdk.getApplication();
            String path = context.getFilesDir().getAbsolutePath();
            if (!TextUtils.isEmpty(path)) {
                PreferencesUtil.set("tuya_cache_internal_directory", path);
                internalCacheDirectory = path;
            }
        }
        return internalCacheDirectory;
    }

    public static String getDeletableCacheDirectory() {
        String path = "";
        String internalCacheDirectory = getInternalCacheDirectory();
        if (!TextUtils.isEmpty(internalCacheDirectory)) {
            // A saved path P becomes P/deletable/ with a trailing separator, while an empty
            // internal path gives an empty result rather than a relative path.
            path = internalCacheDirectory + File.separator + "deletable" + File.separator;
        }
        return path;
    }


    /**
     * 获取files下的子目录，目录名为空时返回缓存目录，不存在则创建
     *
     * @param dir
     * @return
     */
    public static File getFilesSubDir(Context context, String dir) {
        File file;
        if (TextUtils.isEmpty(dir)) {
            file = context.getCacheDir();
        } else {
            file = new File(context.getFilesDir(), dir);
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;

    }


    /**
     * 获取文件夹大小
     * 返回B，需要转化成KB或M.返回值为long型
     *
     * @param file File实例
     * @return long
     */
    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        // listFiles returns null when file is not a readable directory, and the loop then throws
        // NullPointerException; nested directories are summed recursively.
        File[] fileList = file.listFiles();
        for (int i = 0; i < fileList.length; i++) {
            if (fileList[i].isDirectory()) {
                size = size + getFolderSize(fileList[i]);
            } else {
                size = size + fileList[i].length();
            }
        }
        return size;
    }

    public static String formatSize(long l) {
        String fileSizeString = "";
        DecimalFormat df = new DecimalFormat("###.##");
        float f;
        // Values under 1024 × 1024 bytes are shown in KB: 524288 bytes give 0.5 here, so the KB
        // branch prints 512KB, while 1572864 bytes print 1.5M; the pattern keeps at most two
        // decimals.
        float mf = l / 1024.00f / 1024.00f;
        if (mf < 1) {
            f = l / 1024.00f;
            fileSizeString = df.format(f) + "KB";
        } else {
            f = mf;
            fileSizeString = df.format(f) + "M";
        }
        return fileSizeString;
    }


    public static String getTotalSizeText(List<String> cacheDirs) {
        long size = 0;
        for (String path : cacheDirs
        ) {
            try {
                // A path that fails to list adds nothing and the others are still counted; an
                // empty list formats as 0KB.
                size += getFolderSize(new File(path));
            } catch (Exception e) {
            }
        }
        return formatSize(size);

    }

    public static File getExternalCacheDir(Context context, String dirName) {
        File localStorageDir = null;
        // When external storage is not mounted the result is null and no directory is created.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            if (TextUtils.isEmpty(dirName)) {
                localStorageDir = context.getExternalCacheDir();
            } else {
                localStorageDir = context.getExternalFilesDir(dirName);
            }
            if (localStorageDir == null) {
                localStorageDir = new File(Environment.getExternalStorageDirectory(),
                        "Android/data/" + context.getPackageName() + "/cache/" + dirName);
            }
            if (localStorageDir != null && !localStorageDir.exists()) {
                localStorageDir.mkdirs();
            }
        }
        return localStorageDir;
    }

}
