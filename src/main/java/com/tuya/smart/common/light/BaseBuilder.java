package com.tuya.smart.common.light;

// Base of the drawable builders that wrap one source drawable (bitmap, scale, inset, rotate, flip, transition):
// holds the source drawable; a builder gives its result through build() or toDrawable(), each answering the other.

import android.graphics.drawable.Drawable;

public abstract class BaseBuilder<T extends BaseBuilder<T>> {

    private Drawable drawable;

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    /** The source drawable, null when none was set. */
    protected Drawable baseDrawable() {
        return drawable;
    }

    /** The source drawable that the built drawable wraps. */
    protected Drawable buildBase() {
        return drawable;
    }

    /** The built drawable; builders that only write toDrawable() answer here through it. */
    public Drawable build() {
        return toDrawable();
    }

    /** The built drawable; builders that only write build() answer here through it. */
    public Drawable toDrawable() {
        return build();
    }
}
