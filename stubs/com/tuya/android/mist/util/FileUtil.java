/*
 * Stand-in for the Mist template engine's file helper (a UI renderer that no registry serves), written from
 * the app's callers: reads a stream or an asset as UTF-8 text.
 */
package com.tuya.android.mist.util;

import android.content.res.Resources;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class FileUtil {

    public static String readInputStream(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    public static String readAssetFile(Resources resources, String name) throws IOException {
        return readInputStream(resources.getAssets().open(name));
    }
}
