/*
 * Renders an x axis whose values run vertically, as in a horizontal bar chart. Entry values map to
 * pixel y coordinates, while labels and the axis line sit at a fixed x beside the right or left
 * content edge. computeAxisValues narrows the range to what is visible and then calls
 * computeAxisRange. computeAxisLabelSize stores label dimensions on the axis for layout. The draw
 * methods reuse the shared paints, the pts buffer and linePath across calls.
 */
package com.tuya.smart.common.light;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;

import java.util.List;

public class LimitLineRenderer extends AxisRendererBase {

    /**
     * Reusable path for limit lines, reset before the loop and after each line so segments from
     * one line are never drawn again with the next.
     */
    public Path linePath = new Path();

    public LimitLineRenderer(ImageZoomState imageZoomState, XAxis xAxis, Transformer2 transformer2, BarChart barChart) {
        super(imageZoomState, xAxis, transformer2);
    }

    @Override
    public void computeAxisValues(float min, float max, boolean inverted) {
        // use the visible value range when the content is wide enough and zoomed in
        if (viewPortHandler.getBoundsWidth() > 10 && !viewPortHandler.isAtMinScaleY()) {

            // Map the left edge at the bottom and top of the content back to chart values; only y
            // is read because axis values run vertically.
            PointD pt1 = transformer.getValuesByTouchPoint(viewPortHandler.getLeftOffset(), viewPortHandler.getBottom());
            PointD pt2 = transformer.getValuesByTouchPoint(viewPortHandler.getLeftOffset(), viewPortHandler.getTop());

            // When inverted, the top point carries the smaller value, so the two are swapped to
            // keep min the lower bound.
            if (inverted) {
                min = (float) (pt2.y);
                max = (float) (pt1.y);
            } else {
                min = (float) (pt1.y);
                max = (float) (pt2.y);
            }

            // The pooled points go back to the pool and must not be read after this.
            PointD.recycle(pt1);
            PointD.recycle(pt2);
        }

        // Receives either the visible range or the unchanged arguments when the content is 10px
        // wide or less, or fully zoomed out on y.
        computeAxisRange(min, max);
    }

    @Override
    public RectF getGridClippingRect() {
        // A negative vertical inset grows the clip by the grid line width above and below, so
        // lines on the top and bottom edges are not cut.
        gridClippingRect.set(viewPortHandler.getBounds());
        gridClippingRect.inset(0.f, -baseAxis.getGridLineWidth());
        return gridClippingRect;
    }

    @Override
    public void computeAxisLabelSize() {
        labelPaint.setTypeface(axis.getTypeface());
        labelPaint.setTextSize(axis.getTextSize());

        // calculate the longest label
        String longest = axis.getLongestLabel();

        ChartPoint bounds = Utils.calcTextSize(labelPaint, longest);

        // Width is padded by 3.5 times the x offset and truncated; e.g. a 40.7px label with offset
        // 5 gives (int)58.2 = 58.
        float labelWidth = (int) (bounds.x + axis.getXOffset() * 3.5f);
        float labelHeight = bounds.y;

        // The rotated size starts from the unpadded text width; the same padding is added back for
        // the stored rotated width.
        ChartPoint labelRotatedSize = Utils.getSizeOfRotatedRectangleByDegrees(bounds.x, labelHeight, axis.getLabelRotationAngle());

        axis.mLabelWidth = Math.round(labelWidth);
        axis.mLabelHeight = Math.round(labelHeight);
        axis.mLabelRotatedWidth = (int) (labelRotatedSize.x + axis.getXOffset() * 3.5f);
        axis.mLabelRotatedHeight = Math.round(labelRotatedSize.y);

        ChartPoint.recycleInstance(labelRotatedSize);
    }

    @Override
    public void drawLimitLines(Canvas c) {
        List<LimitLine> limitLines = axis.getLimitLines();

        // Nothing to draw without limit lines; disabled lines are skipped one by one below.
        if (limitLines == null || limitLines.size() <= 0)
            return;

        // Only pts[1] is set per line, so pts[0] stays 0 and just the y value matters after
        // transforming.
        float[] pts = this.pts;

        pts[0] = 0;
        pts[1] = 0;
        Path limitLinePath = this.linePath;
        limitLinePath.reset();

        for (int i = 0; i < limitLines.size(); i++) {

            LimitLine l = limitLines.get(i);

            if (!l.isEnabled())
                continue;

            // Each line gets its own save and restore so its clip, widened vertically by its line
            // width, does not build up across lines.
            int clipRestoreCount = c.save();

            limitClipRect.set(viewPortHandler.getBounds());
            limitClipRect.inset(0.f, -l.getLineWidth());
            c.clipRect(limitClipRect);

            limitLinePaint.setStyle(Paint.Style.STROKE);
            limitLinePaint.setColor(l.getLineColor());
            limitLinePaint.setStrokeWidth(l.getLineWidth());
            limitLinePaint.setPathEffect(l.getDashPathEffect());

            pts[1] = l.getLimit();

            transformer.pointValuesToPixel(pts);

            // The line spans from the left offset to the right content edge at the transformed
            // pixel y.
            limitLinePath.moveTo(viewPortHandler.getLeftOffset(), pts[1]);
            limitLinePath.lineTo(viewPortHandler.getRight(), pts[1]);

            c.drawPath(limitLinePath, limitLinePaint);
            limitLinePath.reset();

            String label = l.getLabel();

            // draw the label if one is set
            if (label != null && !label.equals("")) {

                // The shared paint switches from stroke to text settings here; the next enabled
                // line sets its stroke style, color, width and dash again.
                limitLinePaint.setStyle(l.getTextStyle());
                limitLinePaint.setPathEffect(null);
                limitLinePaint.setColor(l.getTextColor());
                limitLinePaint.setStrokeWidth(0.5f);
                limitLinePaint.setTextSize(l.getTextSize());

                final float labelLineHeight = Utils.calcTextHeight(limitLinePaint, label);
                // Labels sit 4dp plus the line's x offset in from the chosen edge; yOffset clears
                // the line width and one text height.
                float xOffset = l.getXOffset() + Utils.convertDpToPixel(4f);
                float yOffset = l.getLineWidth() + labelLineHeight + l.getYOffset();

                final LimitLine.LimitLabelPosition position = l.getLabelPosition();

                // Top positions subtract yOffset but add back one text height because text is
                // drawn from its baseline; e.g. line width 1, height 12 and y offset 0 put the
                // baseline 1px above the line.
                if (position == LimitLine.LimitLabelPosition.RIGHT_TOP) {
                    limitLinePaint.setTextAlign(Paint.Align.RIGHT);
                    c.drawText(label, viewPortHandler.getRight() - xOffset, pts[1] - yOffset + labelLineHeight, limitLinePaint);
                } else if (position == LimitLine.LimitLabelPosition.RIGHT_BOTTOM) {
                    limitLinePaint.setTextAlign(Paint.Align.RIGHT);
                    c.drawText(label, viewPortHandler.getRight() - xOffset, pts[1] + yOffset, limitLinePaint);
                } else if (position == LimitLine.LimitLabelPosition.LEFT_TOP) {
                    limitLinePaint.setTextAlign(Paint.Align.LEFT);
                    c.drawText(label, viewPortHandler.getLeftOffset() + xOffset, pts[1] - yOffset + labelLineHeight, limitLinePaint);
                } else {
                    limitLinePaint.setTextAlign(Paint.Align.LEFT);
                    c.drawText(label, viewPortHandler.getLeft() + xOffset, pts[1] + yOffset, limitLinePaint);
                }
            }
            // Drops this line's clip before the next line sets its own.
            c.restoreToCount(clipRestoreCount);
        }
    }

    @Override
    public void drawLabels(Canvas c) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return;
        }

        float position = 0.f;
        final float offset = axis.getXOffset();

        labelPaint.setTypeface(axis.getTypeface());
        labelPaint.setTextSize(axis.getTextSize());
        labelPaint.setColor(axis.getTextColor());

        // The point is passed to drawLabelsAt with each fixed x; x is set to 0 on the right side
        // and 1 on the left or inside, and y is always 0.5.
        ChartPoint pointF = ChartPoint.getInstance(0, 0.f);
        // Outside positions put labels beyond the content edge and inside ones pull them in by the
        // offset; e.g. right edge 300 and offset 5 gives x 305 for TOP and 295 for TOP_INSIDE.
        if (axis.getPosition() == XAxis.XAxisPosition.TOP) {
            pointF.x = 0.f;
            pointF.y = 0.5f;
            position = viewPortHandler.getRight() + offset;
            drawLabelsAt(c, position, pointF);
        } else if (axis.getPosition() == XAxis.XAxisPosition.TOP_INSIDE) {
            pointF.x = 1.0f;
            pointF.y = 0.5f;
            position = viewPortHandler.getRight() - offset;
            drawLabelsAt(c, position, pointF);
        } else if (axis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
            pointF.x = 1.0f;
            pointF.y = 0.5f;
            position = viewPortHandler.getLeftOffset() - offset;
            drawLabelsAt(c, position, pointF);
        } else if (axis.getPosition() == XAxis.XAxisPosition.BOTTOM_INSIDE) {
            pointF.x = 1.0f;
            pointF.y = 0.5f;
            position = viewPortHandler.getLeftOffset() + offset;
            drawLabelsAt(c, position, pointF);
        } else {
            pointF.x = 0.f;
            pointF.y = 0.5f;
            drawLabelsAt(c, viewPortHandler.getRight() + offset, pointF);
            pointF.x = 1.0f;
            pointF.y = 0.5f;
            drawLabelsAt(c, viewPortHandler.getLeftOffset() - offset, pointF);
        }

        ChartPoint.recycleInstance(pointF);
    }

    @Override
    public void drawAxisLine(Canvas c) {
        if (!axis.isDrawAxisLineEnabled() || !axis.isEnabled())
            return;

        axisLinePaint.setColor(axis.getAxisLineColor());
        axisLinePaint.setStrokeWidth(axis.getAxisLineWidth());

        // Top positions draw the axis line down the right edge and bottom positions down the left;
        // BOTH_SIDED passes both checks and draws two lines.
        if (axis.getPosition() == XAxis.XAxisPosition.TOP
                || axis.getPosition() == XAxis.XAxisPosition.TOP_INSIDE
                || axis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED) {
            c.drawLine(viewPortHandler.getRight(), viewPortHandler.getTop(), viewPortHandler.getRight(), viewPortHandler.getBottom(), axisLinePaint);
        }

        if (axis.getPosition() == XAxis.XAxisPosition.BOTTOM
                || axis.getPosition() == XAxis.XAxisPosition.BOTTOM_INSIDE
                || axis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED) {
            c.drawLine(viewPortHandler.getLeftOffset(), viewPortHandler.getTop(), viewPortHandler.getLeftOffset(), viewPortHandler.getBottom(), axisLinePaint);
        }

    }

    @Override
    public void drawLabelsAt(Canvas c, float fixedPosition, ChartPoint pointF) {
        float labelRotationAngleDegrees = this.axis.getLabelRotationAngle();
        boolean centeringEnabled = this.axis.isCenterAxisLabelsEnabled();
        // Interleaved x,y buffer with one pair per entry; only the y slots are filled, so every x
        // stays 0.
        float[] labelPosistions = new float[this.axis.mEntryCount * 2];

        for (int i = 0; i < labelPosistions.length; i += 2) {
            // only fill y values
            if (centeringEnabled) {
                // With centering the positions come from the centered entries, but the label text
                // below is still formatted from mEntries at the same index.
                labelPosistions[i + 1] = this.axis.mCenteredEntries[i / 2];
            } else {
                labelPosistions[i + 1] = this.axis.mEntries[i / 2];
            }
        }
        transformer.pointValuesToPixel(labelPosistions);

        for (int i = 0; i < labelPosistions.length; i += 2) {
            float positionY = labelPosistions[i + 1];

            // Labels whose pixel y falls outside the content's vertical bounds are skipped.
            if (viewPortHandler.isWithinVerticalBounds(positionY)) {
                String label = this.axis.getValueFormatter().formatValue(this.axis.mEntries[i / 2], this.axis);
                drawLabel(c, label, fixedPosition, positionY, pointF, labelRotationAngleDegrees);
            }
        }
    }

    @Override
    public void drawGridLine(Canvas c, float x, float y, Path path) {
        // Grid lines run horizontally across the content at y; only y is used, and the path is
        // reset so the caller can reuse it.
        path.moveTo(viewPortHandler.getRight(), y);
        path.lineTo(viewPortHandler.getLeftOffset(), y);

        c.drawPath(path, gridPaint);
        path.reset();
    }
}
