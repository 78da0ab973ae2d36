// The base of the chart copies' x-axis label renderers: the view port, axis and transformer they draw with, the
// label paint, and the drawing of one (possibly turned) label.
package com.tuya.smart.common.light;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.XAxis;

public abstract class XAxisRenderer {
    public ImageZoomState viewPortHandler;
    public XAxis xAxis;
    public Transformer2 transformer;
    public Paint axisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public XAxisRenderer(ImageZoomState viewPortHandler, XAxis xAxis, Transformer2 transformer) {
        this.viewPortHandler = viewPortHandler;
        this.xAxis = xAxis;
        this.transformer = transformer;
    }

    public abstract void draw(Canvas c);

    public abstract void drawValues(Canvas c);

    /** Draws a label with its anchor (0..1 of its width and height) at (x, y), turned by the degrees. */
    public void drawLabel(Canvas c, String text, float x, float y, ChartPoint anchor, float angleDegrees) {
        Utils.drawLabel(c, text, x, y, axisLabelPaint, anchor, angleDegrees);
    }
}
