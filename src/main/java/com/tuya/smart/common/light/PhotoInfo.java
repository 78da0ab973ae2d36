package com.tuya.smart.common.light;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

/**
 * Image size and text for display. Only the bitmap can change after construction, and it may be
 * null until it is set.
 */
public class PhotoInfo {

    public final int width;

    public final int height;

    @Nullable
    public Bitmap bitmap;

    public final String label;
    public final String title;

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public PhotoInfo(int width, int height, String source, String value, String url) {
        this.width = width;
        this.height = height;
        // label is taken from the source argument and title from the value argument.
        this.label = source;
        this.title = value;
    }

    @Nullable
    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getHeight() {
        return height;
    }

    public String getTitle() {
        return title;
    }

    public int getWidth() {
        return width;
    }

    public String getLabel() {
        return label;
    }

    public void setBitmap(@Nullable Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
