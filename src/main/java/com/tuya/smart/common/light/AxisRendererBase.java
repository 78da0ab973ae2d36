// The base of the chart copies' x-axis renderers for bar charts: the view port, transformer and axis they draw
// with, their paints and clip rectangles, the axis' label values for a value range, and the drawing of one label.
package com.tuya.smart.common.light;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;

public abstract class AxisRendererBase {
    /** Number of labels an axis range is split into. */
    private static final int LABEL_COUNT = 6;

    public ImageZoomState viewPortHandler;
    public Transformer2 transformer;
    public XAxis axis;
    /** The same axis, as the axis base. */
    public AxisBase baseAxis;
    public Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint gridPaint = new Paint();
    public Paint axisLinePaint = new Paint();
    public Paint limitLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF gridClippingRect = new RectF();
    public RectF limitClipRect = new RectF();
    public float[] pts = new float[2];

    public AxisRendererBase(ImageZoomState viewPortHandler, XAxis axis, Transformer2 transformer) {
        this.viewPortHandler = viewPortHandler;
        this.axis = axis;
        this.baseAxis = axis;
        this.transformer = transformer;
        gridPaint.setColor(Color.GRAY);
        gridPaint.setStyle(Paint.Style.STROKE);
        axisLinePaint.setStyle(Paint.Style.STROKE);
        limitLinePaint.setStyle(Paint.Style.STROKE);
    }

    public abstract void computeAxisValues(float min, float max, boolean inverted);

    public abstract RectF getGridClippingRect();

    public abstract void computeAxisLabelSize();

    public abstract void drawLimitLines(Canvas c);

    public abstract void drawLabels(Canvas c);

    public abstract void drawAxisLine(Canvas c);

    public abstract void drawLabelsAt(Canvas c, float fixedPosition, ChartPoint anchor);

    public abstract void drawGridLine(Canvas c, float x, float y, Path path);

    public void computeAxisRange(float min, float max) {
        splitRange(axis, min, max);
    }

    /** Splits min..max into evenly spaced label values of the axis (and the values between them, for centred labels). */
    static void splitRange(AxisBase axis, float min, float max) {
        float interval = (max - min) / (LABEL_COUNT - 1);
        axis.mEntryCount = LABEL_COUNT;
        axis.mEntries = new float[LABEL_COUNT];
        axis.mCenteredEntries = new float[LABEL_COUNT];
        for (int i = 0; i < LABEL_COUNT; i++) {
            axis.mEntries[i] = min + interval * i;
            axis.mCenteredEntries[i] = axis.mEntries[i] + interval / 2f;
        }
        axis.mDecimals = interval == 0 || Math.abs(interval) >= 1 ? 0 : (int) Math.ceil(-Math.log10(Math.abs(interval)));
    }

    /** Draws a label with its anchor (0..1 of its width and height) at (x, y), turned by the degrees. */
    public void drawLabel(Canvas c, String text, float x, float y, ChartPoint anchor, float angleDegrees) {
        Utils.drawLabel(c, text, x, y, labelPaint, anchor, angleDegrees);
    }
}
