package com.tuya.smart.common.light;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads a text file from the app's assets. The holder's text stays null when the file is absent
 * or cannot be read.
 */
public final class AssetLoader {

    private AssetLoader() {
    }

    public static TextHolder load(Context context, String fileName) {
        TextHolder holder = new TextHolder();
        if (context == null || fileName == null) {
            return holder;
        }
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            holder.text = new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            holder.text = null;
        }
        return holder;
    }
}
