/*
 * Fresco runs process on each decoded bitmap of the request this is attached to. The cache key
 * ties the stored result to both the picture and the angle, so the same uri shown at another
 * orientation gets its own cached bitmap.
 */
package com.tuya.smart.common.light;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.request.BasePostprocessor;

/**
 * Fresco postprocessor that turns a gallery picture upright by its media-store orientation
 * (0, 90, 180 or 270 degrees).
 */
public class RotationPostprocessor extends BasePostprocessor {

    private final Uri uri;
    private final int orientation;

    public RotationPostprocessor(Uri uri, int orientation) {
        this.uri = uri;
        this.orientation = orientation;
    }

    @Override
    public String getName() {
        return "RotationPostprocessor";
    }

    @Override
    public CacheKey getPostprocessorCacheKey() {
        return new SimpleCacheKey(uri + "#rotate" + orientation);
    }

    @Override
    public CloseableReference<Bitmap> process(Bitmap sourceBitmap, PlatformBitmapFactory bitmapFactory) {
        // Angles that are whole turns, such as 0 or 360, need no rotation and take the base
        // class's path.
        if (orientation % 360 == 0) {
            return super.process(sourceBitmap, bitmapFactory);
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(orientation);
        // Rotating by 90 or 270 swaps the sides, so a 400x300 picture comes out 300x400; the final
        // true filters the resampled pixels.
        return bitmapFactory.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(),
                sourceBitmap.getHeight(), matrix, true);
    }
}
