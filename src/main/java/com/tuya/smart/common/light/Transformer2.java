// Maps chart values to pixels and back for the chart copies, through one value-to-pixel matrix.
package com.tuya.smart.common.light;

import android.graphics.Matrix;

public class Transformer2 {
    /** Value to pixel; identity until a chart sets it. */
    public final Matrix valueToPixel = new Matrix();

    /** Turns value points (x, y pairs) into pixel points in place. */
    public void pointValuesToPixel(float[] pts) {
        valueToPixel.mapPoints(pts);
    }

    /** The pixel where the value (x, y) is drawn. */
    public PointD getPixelForValues(float x, float y) {
        float[] pt = {x, y};
        pointValuesToPixel(pt);
        return PointD.getInstance(pt[0], pt[1]);
    }

    /** The callers' other name for getPixelForValues. */
    public PointD bdpdqbp(float x, float y) {
        return getPixelForValues(x, y);
    }

    /** The value shown at the touched pixel (x, y). */
    public PointD getValuesByTouchPoint(float x, float y) {
        Matrix pixelToValue = new Matrix();
        valueToPixel.invert(pixelToValue);
        float[] pt = {x, y};
        pixelToValue.mapPoints(pt);
        return PointD.getInstance(pt[0], pt[1]);
    }
}
