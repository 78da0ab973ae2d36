/*
 * Decodes an image file from a path and returns null when the file does not exist or BitmapFactory
 * cannot decode it.
 */
package com.tuya.smart.common.light;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public final class BitmapFileLoader {

    public static Bitmap loadBitmap(String path) {
        if (new File(path).exists()) {
            Bitmap b = BitmapFactory.decodeFile(path);
            if (b != null) {
                return b;
            }
        }
        return null;
    }
}
