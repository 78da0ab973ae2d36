/*
 * Builds absolute path strings inside app storage by joining a base directory, an optional
 * relative path and a file name with File.separator, then logs the result. getFilePath takes its
 * base from AppDirProvider when dir is true and from the cache directory otherwise; getFilesPath
 * uses the app files directory. Only strings are built; no directory or file is created or
 * checked.
 */
package com.tuya.smart.common.light;

import android.app.Application;
import android.text.TextUtils;

import java.io.File;

public class FileManager {
    public static String getFilePath(Application context, String relativePath, String relativeFile, boolean dir) {
        String basePath;
        if (dir) {
            StringBuilder builder = new StringBuilder();
            builder.append(AppDirProvider.getBaseDir(context).getAbsolutePath()).append(File.separator);
            // A null or empty relativePath is skipped, so no doubled separator appears; for
            // example, base /b with relativePath "" and file f.txt gives /b/f.txt, while "x" gives
            // /b/x/f.txt.
            if (!TextUtils.isEmpty(relativePath)) {
                builder.append(relativePath).append(File.separator);
            }
            builder.append(relativeFile);
            basePath = builder.toString();
        } else {
            basePath = getCachePath(context, relativePath, relativeFile);
        }
        LogUtil.log("FileManager", "base path:" + basePath);
        return basePath;
    }

    /**
     * 获取文件目录
     *
     * @param relativePath like com.apk_name/files/relativePath
     */
    public static String getFilesPath(Application context, String relativePath, String relativeFile) {
        File fileDir = context.getFilesDir();
        String basePath = "";
        // Returns the empty string when getFilesDir is null, and logs nothing in that case.
        if (fileDir != null) {
            StringBuilder builder = new StringBuilder();
            builder.append(fileDir.getAbsolutePath());
            if (!TextUtils.isEmpty(relativePath)) {
                builder.append(File.separator).append(relativePath);
            }
            builder.append(File.separator).append(relativeFile);
            basePath = builder.toString();
            LogUtil.log("FileManager", "base path:" + basePath);
        }
        return basePath;
    }

    /**
     * 获取cache目录
     *
     * @param relativePath like com.appname/cache/relativePath
     */
    public static String getCachePath(Application context, String relativePath, String relativeFile) {

        File fileDir = context.getFilesDir();
        String basePath = "";
        // Returns the empty string when getFilesDir is null; otherwise the path starts at
        // getCacheDir.
        if (fileDir != null) {
            StringBuilder builder = new StringBuilder();
            builder.append(context.getCacheDir().getAbsolutePath());
            if (!TextUtils.isEmpty(relativePath)) {
                builder.append(File.separator).append(relativePath);
            }
            builder.append(File.separator).append(relativeFile);
            basePath = builder.toString();
            LogUtil.log("FileManager", "base path:" + basePath);
        }
        return basePath;
    }
}
