package com.tuya.smart.android.common.utils;

import java.io.File;

/** File helpers. */
public final class FileUtil {
    private FileUtil() {
    }

    /** Deletes a file or directory tree; returns false if something could not be deleted. */
    public static boolean deleteFileSafely(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        boolean ok = true;
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                ok &= deleteFileSafely(child);
            }
        }
        return file.delete() && ok;
    }
}
