/*
 * Resolves file names against the context's cache directory and reads whole files as UTF-8 text;
 * both cacheFileExists and readCacheFile go through getCacheFile.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads text files kept in the app's cache directory (such as downloaded country lists).
 */
public final class CacheFileUtil {

    private CacheFileUtil() {
    }

    public static File getCacheFile(Context context, String fileName) {
        return new File(context.getCacheDir(), fileName);
    }

    public static boolean cacheFileExists(Context context, String fileName) {
        File file = getCacheFile(context, fileName);
        // A zero-length file counts as absent here, although readCacheFile would read it as "".
        return file.isFile() && file.length() > 0;
    }

    /** The file's text (UTF-8), or "" when the file does not exist. */
    public static String readCacheFile(Context context, String fileName) throws IOException {
        File file = getCacheFile(context, fileName);
        if (!file.isFile()) {
            return "";
        }
        // try-with-resources closes the stream even when read throws; the IOException still
        // reaches the caller.
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoding only after all bytes are gathered keeps a multi-byte UTF-8 character intact
            // when it is split across two 8192-byte reads.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
