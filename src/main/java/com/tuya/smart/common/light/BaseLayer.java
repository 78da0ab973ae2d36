// A layer of the sweeper's map view: drawn on the map's canvas through the map's matrix, at the layer's scale.
package com.tuya.smart.common.light;

import android.graphics.Canvas;
import android.graphics.Matrix;

public abstract class BaseLayer {

    /** Map units to layer units (a point (x, y) is drawn at (x * scale, y * scale) before the matrix). */
    public float scale = 1f;
    public boolean visible = true;

    public boolean isVisible() {
        return visible;
    }

    /** Draws the layer on the map's canvas; matrix maps layer units to the canvas. */
    public abstract void draw(Canvas canvas, Matrix matrix);

    /** Frees the layer's bitmaps. */
    public void recycle() {
    }
}
