/*
 * A mutable float width and height, with an exact same-size check and a text form.
 */
package com.tuya.smart.common.light;

/**
 * The size of a component given by a float width and height
 *
 */

public class FloatSize {

    public float width;
    public float height;

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    @Override
    public String toString() {
        // Prints width and height joined by x, so width 2 and height 3.5 give 2.0x3.5.
        return getWidth() + "x" + getHeight();
    }

    /**
     * Defaults to 1 by 1 rather than zero.
     */
    public FloatSize() {
        this(1f, 1f);
    }

    public FloatSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Uses exact float equality, so values that differ only by rounding count as different.
     */
    public boolean sameSize(float previousWidth, float previousHeight) {
        return width == previousWidth && height == previousHeight;
    }

    public void setSize(float currentWidth, float currentHeight) {
        width = currentWidth;
        height = currentHeight;
    }
}
