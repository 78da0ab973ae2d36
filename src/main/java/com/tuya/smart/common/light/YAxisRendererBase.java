// The base of the chart copies' y-axis renderers: the view port, transformer and axis they draw with, their paints
// and clip rectangles, the label pixel positions, and the axis' label values for a value range.
package com.tuya.smart.common.light;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.YAxis;

public abstract class YAxisRendererBase {
    public ImageZoomState viewPortHandler;
    public Transformer2 transformer;
    public YAxis yAxis;
    /** The same axis, as the axis base. */
    public AxisBase axis;
    /** Paint of the limit lines and their labels. */
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint axisLinePaint = new Paint();
    public Paint zeroLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF gridClippingRect = new RectF();
    public RectF limitClipRect = new RectF();
    public RectF zeroClipRect = new RectF();
    public float[] transformedPositions = new float[2];

    public YAxisRendererBase(ImageZoomState viewPortHandler, YAxis yAxis, Transformer2 transformer) {
        this.viewPortHandler = viewPortHandler;
        this.yAxis = yAxis;
        this.axis = yAxis;
        this.transformer = transformer;
        axisLinePaint.setColor(Color.BLACK);
        axisLinePaint.setStyle(Paint.Style.STROKE);
        zeroLinePaint.setStyle(Paint.Style.STROKE);
    }

    public abstract void computeAxis(float yMin, float yMax, boolean inverted);

    public abstract void renderAxisLine(Canvas c);

    public abstract void renderAxisLabels(Canvas c);

    public abstract void renderLimitLines(Canvas c);

    public abstract float[] getTransformedPositions();

    public abstract void drawYLabels(Canvas c, float fixedPosition, float[] positions, float offset);

    public abstract RectF getGridClippingRect();

    public abstract Path generateLinePath(Path p, int i, float[] positions);

    public abstract void renderZeroLine(Canvas c);

    /** Splits min..max into evenly spaced label values of the axis. */
    public void computeAxisValues(float min, float max) {
        AxisRendererBase.splitRange(axis, min, max);
    }
}
