// Reads how far a picture is turned (its EXIF orientation) so that sideways pictures can be set upright.
package com.tuya.smart.common.light;

import android.content.Context;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.InputStream;

public final class ImageRotationUtil {

    private ImageRotationUtil() {
    }

    /** Degrees (0, 90, 180 or 270) the picture at uri is turned; 0 when it has no orientation or cannot be read. */
    public static int readPictureDegree(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return 0;
            }
            switch (new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }
}
