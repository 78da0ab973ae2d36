package com.tuya.smart.common.light;

// Builds a ClipDrawable around a source drawable; gravity and orientation default as in a clip XML (left, horizontal).

import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

public class ClipBuilder {

    private Drawable drawable;
    private int gravity = Gravity.LEFT;
    private int orientation = ClipDrawable.HORIZONTAL;

    public ClipBuilder setClipOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public ClipBuilder setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public ClipBuilder addDrawable(Drawable drawable) {
        this.drawable = drawable;
        return this;
    }

    public Drawable build() {
        return new ClipDrawable(drawable, gravity, orientation);
    }
}
