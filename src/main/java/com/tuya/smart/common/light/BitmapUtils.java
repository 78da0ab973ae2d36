package com.tuya.smart.common.light;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/** Bitmap helpers of the share code. */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /** The bitmap as PNG bytes (an empty array for null). */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        if (bitmap == null) {
            return new byte[0];
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
