// Maps chart values to pixels and back for the chart copies, through one value-to-pixel matrix.
package com.tuya.smart.common.light;

import android.graphics.Matrix;

import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;

import java.util.function.IntFunction;
import java.util.function.ToDoubleFunction;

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

    /** The value shown at the touched pixel (x, y). */
    public PointD getValuesByTouchPoint(float x, float y) {
        Matrix pixelToValue = new Matrix();
        valueToPixel.invert(pixelToValue);
        float[] pt = {x, y};
        pixelToValue.mapPoints(pt);
        return PointD.getInstance(pt[0], pt[1]);
    }

    /** Pixel (x, y) pairs of the points from..to (as far as the x animation has come), y scaled by phaseY. */
    public float[] generateTransformedValuesScatter(IScatterDataSet data, float phaseX, float phaseY, int from, int to) {
        return transformedValues(data::getEntryForIndex, Entry::getY, phaseX, phaseY, from, to);
    }

    /** Pixel (x, high) pairs of the candles from..to (as far as the x animation has come), y scaled by phaseY. */
    public float[] generateTransformedValuesCandle(ICandleDataSet data, float phaseX, float phaseY, int from, int to) {
        return transformedValues(data::getEntryForIndex, e -> ((CandleEntry) e).getHigh(), phaseX, phaseY, from, to);
    }

    /** Pixel (x, y) pairs of the entries from..to (as far as the x animation has come), the y of each scaled by phaseY. */
    private float[] transformedValues(IntFunction<Entry> entryAt, ToDoubleFunction<Entry> yOf, float phaseX, float phaseY,
                                      int from, int to) {
        float[] pts = new float[((int) ((to - from) * phaseX) + 1) * 2];
        for (int j = 0; j < pts.length; j += 2) {
            Entry e = entryAt.apply(j / 2 + from);
            if (e != null) {
                pts[j] = e.getX();
                pts[j + 1] = (float) yOf.applyAsDouble(e) * phaseY;
            }
        }
        pointValuesToPixel(pts);
        return pts;
    }
}
