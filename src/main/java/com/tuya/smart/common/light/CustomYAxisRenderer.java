/*
 * Renders a value axis whose values run horizontally. Axis entries, limit lines and the zero line
 * are converted to x pixel positions through the transformer and drawn as vertical strokes from
 * the viewport top to its bottom, while the labels share one fixed row. computeAxis first derives
 * the visible range from the viewport's left and right edges, then computes the entry values.
 * getTransformedPositions turns those entries into pixel positions, which renderAxisLabels hands
 * to drawYLabels. The Path and point-buffer fields are reused across calls and reset before each
 * use.
 */
package com.tuya.smart.common.light;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;

import java.util.List;

/**
 * Y 轴渲染
 */
public class CustomYAxisRenderer extends YAxisRendererBase {

    /**
     * Reused by renderZeroLine on every call and reset before drawing, so that method allocates no
     * Path per frame.
     */
    public Path zeroLinePath = new Path();
    public Path limitLinePath = new Path();

    /**
     * Scratch buffer of two (x, y) pairs: only the x slots receive the limit value before
     * transformation, and the y slots are then overwritten with the viewport top and bottom.
     */
    public float[] limitLinePoints = new float[4];

    public CustomYAxisRenderer(ImageZoomState viewPortHandler, YAxis yAxis, Transformer2 trans) {
        super(viewPortHandler, yAxis, trans);
        // renderLimitLines sets its own alignment for every label it draws, so this default is
        // overridden there.
        paint.setTextAlign(Paint.Align.LEFT);

    }

    @Override
    public void computeAxis(float yMin, float yMax, boolean inverted) {
        // The range is recomputed from what is visible only when the content is taller than 10
        // pixels and not at the minimum horizontal scale; otherwise yMin and yMax are used as
        // passed in.
        if (viewPortHandler.getBoundsHeight() > 10 && !viewPortHandler.isAtMinScaleX()) {

            // Both probes use the top edge and only their x values are read, because this axis
            // runs horizontally.
            PointD p1 = transformer.getValuesByTouchPoint(viewPortHandler.getLeft(), viewPortHandler.getTop());
            PointD p2 = transformer.getValuesByTouchPoint(viewPortHandler.getRight(), viewPortHandler.getTop());

            // Example: if the left edge maps to 20 and the right edge to 80, a normal axis gets
            // yMin 20 and yMax 80, while an inverted one gets yMin 80 and yMax 20.
            if (!inverted) {
                yMin = (float) p1.x;
                yMax = (float) p2.x;
            } else {
                yMin = (float) p2.x;
                yMax = (float) p1.x;
            }
            // Both points go back through recycle once their x values have been copied out; they
            // are not read again.
            PointD.recycle(p1);
            PointD.recycle(p2);
        }
        computeAxisValues(yMin, yMax);

    }

    /**
     * y 轴线
     */
    @Override
    public void renderAxisLine(Canvas c) {

        if (!yAxis.isEnabled() || !yAxis.isDrawAxisLineEnabled())
            return;

        axisLinePaint.setColor(yAxis.getAxisLineColor());
        axisLinePaint.setStrokeWidth(yAxis.getAxisLineWidth());

        // A LEFT-dependent axis draws its line along the viewport's top edge and any other along
        // the bottom edge, each spanning the full width.
        if (yAxis.getAxisDependency() == com.github.mikephil.charting.components.YAxis.AxisDependency.LEFT) {

            c.drawLine(viewPortHandler.getLeft(), viewPortHandler.getTop(), viewPortHandler.getRight(), viewPortHandler.getTop(),
                    axisLinePaint);

        } else {
            c.drawLine(viewPortHandler.getLeft(), viewPortHandler.getBottom(), viewPortHandler.getRight(), viewPortHandler.getBottom(),
                    axisLinePaint);
        }
    }

    /**
     * 绘制 y 轴文字
     */
    @Override
    public void renderAxisLabels(Canvas c) {

        if (!yAxis.isEnabled() || !yAxis.isDrawLabelsEnabled())
            return;

        // Fills and returns the renderer's reused transformedPositions buffer.
        float[] positions = getTransformedPositions();

        labelPaint.setTypeface(yAxis.getTypeface());
        labelPaint.setTextSize(yAxis.getTextSize());
        labelPaint.setColor(yAxis.getTextColor());
        labelPaint.setTextAlign(Paint.Align.CENTER);


        float xOffset = Utils.convertDpToPixel(2.5f);
        float yOffset = Utils.calcTextHeight(labelPaint, "Q");
        com.github.mikephil.charting.components.YAxis.AxisDependency dependency = yAxis.getAxisDependency();
        com.github.mikephil.charting.components.YAxis.YAxisLabelPosition labelPosition = yAxis.getLabelPosition();

        float xPos;
        // xPos is the vertical row for the labels. For LEFT it is the top edge raised by 2.5 dp.
        // Otherwise it is the bottom edge lowered by one text height (measured on "Q") plus 2.5
        // dp, so the baseline sits below the edge. Example at density 2: bottom 500 and text
        // height 12 give 500 + 12 + 5 = 517.
        if (dependency == com.github.mikephil.charting.components.YAxis.AxisDependency.LEFT) {

            xPos = labelPosition == com.github.mikephil.charting.components.YAxis.YAxisLabelPosition.OUTSIDE_CHART
                    ? viewPortHandler.getTop() : viewPortHandler.getTop();
            xPos = xPos - xOffset;
        } else {
            xPos = labelPosition == com.github.mikephil.charting.components.YAxis.YAxisLabelPosition.OUTSIDE_CHART
                    ? viewPortHandler.getBottom() : viewPortHandler.getBottom();
            xPos = xPos + yOffset + xOffset;
        }
        // drawYLabels subtracts yAxis.getYOffset() from this row.
        drawYLabels(c, xPos, positions, yAxis.getYOffset());

    }

    /**
     * 画限制线
     */
    @Override
    public void renderLimitLines(Canvas c) {

        List<LimitLine> limitLines = yAxis.getLimitLines();

        // A null or empty list returns before any canvas state is saved.
        if (limitLines == null || limitLines.size() <= 0)
            return;

        // The y slots must be zero when the limit is transformed, because only the resulting x is
        // kept.
        float[] pts = limitLinePoints;
        pts[0] = 0;
        pts[1] = 0;
        pts[2] = 0;
        pts[3] = 0;
        Path limitLinePath = this.limitLinePath;
        limitLinePath.reset();

        for (int i = 0; i < limitLines.size(); i++) {

            LimitLine l = limitLines.get(i);

            if (!l.isEnabled())
                continue;

            // The clip is saved per line and restored at the end of the same iteration, so one
            // line's widened clip does not carry into the next. Widening the bounds horizontally
            // by the stroke width keeps a line at the left or right edge fully visible.
            int clipRestoreCount = c.save();
            limitClipRect.set(viewPortHandler.getBounds());
            limitClipRect.inset(-l.getLineWidth(), 0.f);
            c.clipRect(limitClipRect);

            // The limit goes into both x slots; after pointValuesToPixel both hold the same pixel
            // x, which makes the stroke vertical.
            pts[0] = l.getLimit();
            pts[2] = l.getLimit();

            transformer.pointValuesToPixel(pts);

            pts[1] = viewPortHandler.getTop();
            pts[3] = viewPortHandler.getBottom();

            limitLinePath.moveTo(pts[0], pts[1]);
            limitLinePath.lineTo(pts[2], pts[3]);

            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(l.getLineColor());
            paint.setPathEffect(l.getDashPathEffect());
            paint.setStrokeWidth(l.getLineWidth());

            c.drawPath(limitLinePath, paint);
            // Reset straight after drawing, so the next limit line starts a fresh path instead of
            // redrawing earlier segments.
            limitLinePath.reset();

            String label = l.getLabel();
            if (label != null && !label.equals("")) {

                paint.setStyle(l.getTextStyle());
                paint.setPathEffect(null);
                paint.setColor(l.getTextColor());
                paint.setTypeface(l.getTypeface());
                paint.setStrokeWidth(0.5f);
                paint.setTextSize(l.getTextSize());

                // The label is shifted sideways from the line by its stroke width plus the limit's
                // x offset, and vertically by 2 dp plus its y offset.
                float xOffset = l.getLineWidth() + l.getXOffset();
                float yOffset = Utils.convertDpToPixel(2) + l.getYOffset();
                LimitLine.LimitLabelPosition labelPosition = l.getLabelPosition();

                // Top positions add the label's text height to the top edge so the baseline lands
                // inside the chart; bottom positions subtract yOffset from the bottom edge. Any
                // position other than the three named here falls to the left-bottom branch.
                if (labelPosition == LimitLine.LimitLabelPosition.RIGHT_TOP) {

                    float labelLength = Utils.calcTextHeight(paint, label);
                    paint.setTextAlign(Paint.Align.LEFT);
                    c.drawText(label, pts[0] + xOffset, viewPortHandler.getTop() + yOffset + labelLength, paint);

                } else if (labelPosition == LimitLine.LimitLabelPosition.RIGHT_BOTTOM) {

                    paint.setTextAlign(Paint.Align.LEFT);
                    c.drawText(label, pts[0] + xOffset, viewPortHandler.getBottom() - yOffset, paint);

                } else if (labelPosition == LimitLine.LimitLabelPosition.LEFT_TOP) {

                    paint.setTextAlign(Paint.Align.RIGHT);
                    float labelLength = Utils.calcTextHeight(paint, label);
                    c.drawText(label, pts[0] - xOffset, viewPortHandler.getTop() + yOffset + labelLength, paint);

                } else {

                    paint.setTextAlign(Paint.Align.RIGHT);
                    c.drawText(label, pts[0] - xOffset, viewPortHandler.getBottom() - yOffset, paint);
                }

            }

            c.restoreToCount(clipRestoreCount);
        }
    }

    /**
     * Y 轴线数据
     */
    @Override
    public float[] getTransformedPositions() {
        // The buffer is reallocated only when the entry count changes. Only even slots are written
        // with entry values, for example entries 0, 50 and 100 go into slots 0, 2 and 4. Odd slots
        // keep whatever the array held, and drawYLabels reads only the even slots.
        if (transformedPositions.length != yAxis.mEntryCount * 2) {
            transformedPositions = new float[yAxis.mEntryCount * 2];
        }
        float[] positions = transformedPositions;

        for (int i = 0; i < positions.length; i += 2) {
            // only fill x values
            positions[i] = yAxis.mEntries[i / 2];
        }

        // Transforms in place and returns the same array, so callers share the renderer's buffer.
        transformer.pointValuesToPixel(positions);
        return positions;
    }

    /**
     * 绘制 Y Label 数据
     */
    @Override
    public void drawYLabels(Canvas c, float fixedPosition,
                            float[] positions, float offset) {

        labelPaint.setTypeface(yAxis.getTypeface());
        labelPaint.setTextSize(yAxis.getTextSize());
        labelPaint.setColor(yAxis.getTextColor());

        // from and to drop the first or last entry when the bottom or top label is disabled; for
        // example, 5 entries with both disabled draw indices 1 to 3.
        int from = yAxis.isDrawBottomYLabelEntryEnabled() ? 0 : 1;
        int to = yAxis.isDrawTopYLabelEntryEnabled() ? yAxis.mEntryCount : yAxis.mEntryCount - 1;

        for (int i = from; i < to; i++) {
            String text = yAxis.getFormattedLabel(i);
            // Draws with whatever alignment labelPaint holds; renderAxisLabels sets CENTER, so
            // each label centres on its entry's pixel x.
            c.drawText(text, positions[i * 2], fixedPosition - offset, labelPaint);

        }
    }

    @Override
    public RectF getGridClippingRect() {
        // Widened horizontally by the grid line width so that vertical grid lines at the edges are
        // not cut in half.
        gridClippingRect.set(viewPortHandler.getBounds());
        gridClippingRect.inset(-axis.getGridLineWidth(), 0.f);
        return gridClippingRect;
    }

    /**
     * 线条的路径
     * @param positions 当前点位置数据
     */
    @Override
    public Path generateLinePath(Path p, int i, float[] positions) {

        // positions[i] is a pixel x from getTransformedPositions; the line spans the full viewport
        // height.
        p.moveTo(positions[i],
                viewPortHandler.getTop());
        p.lineTo(positions[i],
                viewPortHandler.getBottom());

        return p;
    }

    /**
     * 绘制零点线
     */
    @Override
    public void renderZeroLine(Canvas c) {
        // The clip is widened by the zero-line width and restored at the end, so it affects only
        // this line.
        int clipRestoreCount = c.save();
        zeroClipRect.set(viewPortHandler.getBounds());
        zeroClipRect.inset(-yAxis.getZeroLineWidth(), 0.f);
        c.clipRect(zeroClipRect);

        // Pixel position of value 0; only its x is used, and the line is drawn one pixel to the
        // left of it.
        PointD pos = transformer.getPixelForValues(0.f, 0.f);
        zeroLinePaint.setColor(yAxis.getZeroLineColor());
        zeroLinePaint.setStrokeWidth(yAxis.getZeroLineWidth());
        Path zeroLinePath = this.zeroLinePath;
        zeroLinePath.reset();
        zeroLinePath.moveTo((float) pos.x - 1, viewPortHandler.getTop());
        zeroLinePath.lineTo((float) pos.x - 1, viewPortHandler.getBottom());
        c.drawPath(zeroLinePath, zeroLinePaint);
        c.restoreToCount(clipRestoreCount);
    }
}
