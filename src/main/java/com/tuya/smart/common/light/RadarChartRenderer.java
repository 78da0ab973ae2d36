/*
 * Draws a radar chart onto a Canvas. drawExtras draws the web of spokes and rings, drawData fills
 * and outlines one polygon per visible data set, drawValues places labels and icons at each entry,
 * and drawHighlighted marks selected entries. Every point comes from Utils.getPosition, which is
 * given the center, a radius and an angle and writes into its last ChartPoint argument. The radius
 * is (value − yChartMin) × factor, the angle is sliceAngle × index + rotationAngle, and both are
 * scaled by the animator's phases where animation applies. Paths and paints are fields reused
 * across calls, and temporary ChartPoints are taken with getInstance and handed back with
 * recycleInstance.
 */
package com.tuya.smart.common.light;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Renderer class that is responsible for rendering the web-like chart on the
 * RadarChart cart.
 *
 */
public class RadarChartRenderer extends PathFillDrawer {

    /**
     * Supplies the data, slice angle, scale factor, rotation and web styling that every draw
     * method reads.
     */
    public RadarChart chart;
    public Paint webPaint;
    public Paint highlightPaint;
    /**
     * Reused for each data set's polygon and reset at the start of drawDataSet, so no earlier
     * shape carries over.
     */
    public Path surfacePath = new Path();
    /**
     * Reused for the highlight ring and reset before each fill.
     */
    public Path highlightPath = new Path();

    public RadarChartRenderer(RadarChart chart, ChartAnimator animator,
                              ImageZoomState viewPortHandler) {
        super(animator, viewPortHandler);

        this.chart = chart;

        // The line paint gets a 2-pixel anti-aliased stroke. webPaint's width and color are set on
        // every drawWeb call, and highlightPaint's are set on every drawHighlightCircle call.
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2f);
        linePaint.setColor(Color.rgb(255, 187, 115));

        webPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        webPaint.setStyle(Paint.Style.STROKE);

        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * There is nothing to preallocate, because the paths are created together with their fields.
     */
    @Override
    public void initBuffers() {

    }

    @Override
    public void drawData(Canvas c) {

        RadarEntryMapper radarData = chart.getData();

        // The entry count of the largest set is passed down so that shorter sets can close their
        // shape through the center.
        int mostEntries = radarData.getMaxEntryCountSet().getEntryCount();

        for (IRadarDataSet set : radarData.getDataSets()) {

            // Hidden sets get no fill and no outline.
            if (set.isVisible())
                drawDataSet(c, set, mostEntries);
        }
    }

    /**
     * Draws the RadarDataSet
     *
     * @param mostEntries the entry count of the dataset with the most entries
     */
    public void drawDataSet(Canvas c, IRadarDataSet dataSet, int mostEntries) {

        // During animation, phaseY shrinks every radius and phaseX shrinks every angle. Both are 1
        // once the animation has finished.
        float phaseX = animator.getPhaseX();
        float phaseY = animator.getPhaseY();

        float sliceangle = chart.getSliceAngle();

        // calculate the factor that is needed for transforming the value to
        // pixels
        float factor = chart.getFactor();

        ChartPoint center = chart.getCenterOffsets();
        ChartPoint pOut = ChartPoint.getInstance(0, 0);
        Path surface = surfacePath;
        // The shared path is cleared so the previous set's polygon is not drawn again.
        surface.reset();

        boolean hasMovedToPoint = false;

        // Example: take entry j = 2 with sliceAngle 72, rotation 270 and phaseX 1, which gives an
        // angle of 72 × 2 + 270 = 414. With y 8, yChartMin 0, factor 10 and phaseY 0.5, the radius
        // is 8 × 10 × 0.5 = 40.
        for (int j = 0; j < dataSet.getEntryCount(); j++) {

            // The color is reset for every entry, so only the last entry's color is in effect when
            // the outline is stroked below.
            paint.setColor(dataSet.getColor(j));

            RadarEntry e = dataSet.getEntryForIndex(j);

            Utils.getPosition(center,
                    (e.getY() - chart.getYChartMin()) * factor * phaseY,
                    sliceangle * j * phaseX + chart.getRotationAngle(), pOut);

            // A NaN position is left out of the path. The first valid point starts the path with
            // moveTo, and later points join it with lineTo.
            if (!Float.isNaN(pOut.x)) {

                if (!hasMovedToPoint) {
                    surface.moveTo(pOut.x, pOut.y);
                    hasMovedToPoint = true;
                } else
                    surface.lineTo(pOut.x, pOut.y);
            }
        }

        // A set with 3 entries, when the largest has 5, runs from vertex 0 to vertex 2, then to
        // the center, and close() brings it back to vertex 0.
        if (dataSet.getEntryCount() < mostEntries) {
            surface.lineTo(center.x, center.y);
        }

        surface.close();

        // A fill drawable, when set, is clipped to the polygon. Otherwise the polygon is filled
        // with the set's fill color and alpha.
        if (dataSet.isDrawFilledEnabled()) {

            final Drawable drawable = dataSet.getFillDrawable();
            if (drawable != null) {
                drawClippedDrawable(c, surface, drawable);
            } else {
                fillPath(c, surface, dataSet.getFillColor(), dataSet.getFillAlpha());
            }
        }

        paint.setStrokeWidth(dataSet.getLineWidth());
        paint.setStyle(Paint.Style.STROKE);

        // draw the line (only if filled is disabled or alpha is below 255)
        if (!dataSet.isDrawFilledEnabled() || dataSet.getFillAlpha() < 255)
            c.drawPath(surface, paint);


        // Both points go back through recycleInstance once the path is drawn.
        ChartPoint.recycleInstance(center);
        ChartPoint.recycleInstance(pOut);
    }

    /**
     * Draws the value text at the specified position.
     *
     * @param valueText   the text to draw
     */
    public void drawValueText(Canvas c, String valueText, float x, float y, int color) {
        // Only the color changes here. The rest of valuePaint's style is applied per set by
        // applyValueTextStyle in drawValues.
        valuePaint.setColor(color);
        c.drawText(valueText, x, y, valuePaint);
    }

    @Override
    public void drawExtras(Canvas c) {
        drawWeb(c);
    }

    public void drawWeb(Canvas c) {

        // The spokes come first, then the rings drawn with the inner-web width and color.
        float sliceangle = chart.getSliceAngle();

        // calculate the factor that is needed for transforming the value to
        // pixels
        float factor = chart.getFactor();
        float rotationangle = chart.getRotationAngle();

        ChartPoint center = chart.getCenterOffsets();

        // draw the web lines that come from the center
        webPaint.setStrokeWidth(chart.getWebLineWidth());
        webPaint.setColor(chart.getWebColor());
        webPaint.setAlpha(chart.getWebAlpha());

        // Example: a skipWebLineCount of 1 gives xIncrements 2, so with 6 entries spokes are drawn
        // at indices 0, 2 and 4. Every spoke reaches the full radius yRange × factor.
        final int xIncrements = 1 + chart.getSkipWebLineCount();
        int maxEntryCount = chart.getData().getMaxEntryCountSet().getEntryCount();

        ChartPoint p = ChartPoint.getInstance(0, 0);
        for (int i = 0; i < maxEntryCount; i += xIncrements) {

            Utils.getPosition(center, chart.getYRange() * factor,
                    sliceangle * i + rotationangle, p);

            c.drawLine(center.x, center.y, p.x, p.y, webPaint);
        }
        ChartPoint.recycleInstance(p);

        // draw the inner-web
        webPaint.setStrokeWidth(chart.getWebLineWidthInner());
        webPaint.setColor(chart.getWebColorInner());
        webPaint.setAlpha(chart.getWebAlpha());

        // Each y-axis entry value becomes one ring. The ring is made of chords between consecutive
        // slice angles, all at the radius (entry − yChartMin) × factor. Example: 3 y-axis entries
        // and an entry count of 5 give 15 chords.
        int labelCount = chart.getYAxis().mEntryCount;

        ChartPoint p1out = ChartPoint.getInstance(0, 0);
        ChartPoint p2out = ChartPoint.getInstance(0, 0);
        for (int j = 0; j < labelCount; j++) {

            for (int i = 0; i < chart.getData().getEntryCount(); i++) {
                float r = (chart.getYAxis().mEntries[j] - chart.getYChartMin()) * factor;

                Utils.getPosition(center, r, sliceangle * i + rotationangle, p1out);
                // The end point uses index i + 1, so the last chord ends at sliceangle × entry
                // count + rotation.
                Utils.getPosition(center, r, sliceangle * (i + 1) + rotationangle, p2out);

                c.drawLine(p1out.x, p1out.y, p2out.x, p2out.y,
                        webPaint);
            }
        }
        // Only the two chord points are handed back here. The spoke point was already recycled.
        ChartPoint.recycleInstance(p1out);
        ChartPoint.recycleInstance(p2out);
    }

    @Override
    public void drawValues(Canvas c) {

        float phaseX = animator.getPhaseX();
        float phaseY = animator.getPhaseY();

        float sliceangle = chart.getSliceAngle();

        // calculate the factor that is needed for transforming the value to
        // pixels
        float factor = chart.getFactor();

        ChartPoint center = chart.getCenterOffsets();
        ChartPoint pOut = ChartPoint.getInstance(0, 0);
        ChartPoint pIcon = ChartPoint.getInstance(0, 0);

        // Each label sits 5 dp above its point.
        float yoffset = Utils.convertDpToPixel(5f);

        for (int i = 0; i < chart.getData().getDataSetCount(); i++) {

            IRadarDataSet dataSet = chart.getData().getDataSetByIndex(i);

            // A set rejected by shouldDrawValues gets neither labels nor icons.
            if (!shouldDrawValues(dataSet))
                continue;

            applyValueTextStyle(dataSet);

            BaseValueFormatter formatter = dataSet.getValueFormatter();

            // The ChartPoint is built from the set's icon offset and converted from dp to pixels.
            // It is recycled once all of this set's entries are done.
            ChartPoint iconsOffset = ChartPoint.getInstance(dataSet.getIconsOffset());
            iconsOffset.x = Utils.convertDpToPixel(iconsOffset.x);
            iconsOffset.y = Utils.convertDpToPixel(iconsOffset.y);

            for (int j = 0; j < dataSet.getEntryCount(); j++) {

                RadarEntry entry = dataSet.getEntryForIndex(j);

                // This uses the same radius and angle as the polygon vertex in drawDataSet, so
                // each label follows its vertex during animation.
                Utils.getPosition(
                        center,
                        (entry.getY() - chart.getYChartMin()) * factor * phaseY,
                        sliceangle * j * phaseX + chart.getRotationAngle(), pOut);


                // The label check is made per entry, while icons are controlled by their own flag
                // below.
                if (dataSet.isDrawValuesEnabled()) {

                    String formattedValue = formatter.getPointLabel(entry);

                    drawValueText(c, formattedValue, pOut.x,
                            pOut.y - yoffset,
                            dataSet.getValueTextColor(j));
                }

                if (entry.getIcon() != null && dataSet.isDrawIconsEnabled()) {

                    Drawable icon = entry.getIcon();

                    // The icon radius is the scaled y value plus the converted y offset, and the
                    // angle is the same as the label's.
                    Utils.getPosition(center,(entry.getY()) * factor * phaseY + iconsOffset.y,
                            sliceangle * j * phaseX + chart.getRotationAngle(), pIcon);

                    pIcon.y += iconsOffset.x;

                    // The icon is drawn at its intrinsic size at the point truncated to whole
                    // pixels.
                    Utils.drawImage(c, icon, (int) pIcon.x, (int) pIcon.y,
                            icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                }
            }

            ChartPoint.recycleInstance(iconsOffset);
        }

        ChartPoint.recycleInstance(center);
        ChartPoint.recycleInstance(pOut);
        ChartPoint.recycleInstance(pIcon);
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {

        float sliceangle = chart.getSliceAngle();

        // calculate the factor that is needed for transforming the value to
        // pixels
        float factor = chart.getFactor();

        ChartPoint center = chart.getCenterOffsets();
        ChartPoint pOut = ChartPoint.getInstance(0, 0);

        RadarEntryMapper radarData = chart.getData();

        for (Highlight high : indices) {

            IRadarDataSet set = radarData.getDataSetByIndex(high.getDataSetIndex());

            // Highlights that refer to a missing set, or to a set with highlighting turned off,
            // are skipped.
            if (set == null || !set.isHighlightEnabled())
                continue;

            // The highlight's x is used as the entry index after truncation to int. Entries that
            // fail isInBoundsX are then skipped.
            RadarEntry e = set.getEntryForIndex((int)high.getX());

            if (!isInBoundsX(e, set))
                continue;

            // The angle is built from the highlight's own x scaled by phaseX, which puts the
            // marker on that entry's vertex.
            Utils.getPosition(center,
                    (e.getY() - chart.getYChartMin()) * factor * animator.getPhaseY(),
                    high.getX() * sliceangle * animator.getPhaseX() + chart.getRotationAngle(), pOut);

            // The computed pixel position is stored on the Highlight through setDraw.
            high.setDraw(pOut.x, pOut.y);

            drawHighlightLines(c, pOut.x, pOut.y, set);

            // The ring is drawn only when highlight circles are enabled and the position is not
            // NaN.
            if (set.isDrawHighlightCircleEnabled() && !Float.isNaN(pOut.x)
                    && !Float.isNaN(pOut.y)) {

                int strokeColor = set.getHighlightCircleStrokeColor();
                // 1122867 marks an unset color
                if (strokeColor == 1122867) {
                    // When no stroke color is set, the ring uses the set's first color.
                    strokeColor = set.getColor(0);
                }

                if (set.getHighlightCircleStrokeAlpha() < 255) {
                    // An alpha below 255 is merged into the stroke color with
                    // ColorHelper.withAlpha.
                    strokeColor = ColorHelper.withAlpha(strokeColor, set.getHighlightCircleStrokeAlpha());
                }

                drawHighlightCircle(c, pOut,set.getHighlightCircleInnerRadius(),
                        set.getHighlightCircleOuterRadius(), set.getHighlightCircleFillColor(),
                        strokeColor, set.getHighlightCircleStrokeWidth());
            }
        }
        ChartPoint.recycleInstance(center);
        ChartPoint.recycleInstance(pOut);
    }


    /**
     * Radii and stroke width arrive in dp and are converted to pixels here. save and restore
     * bracket the drawing so the canvas state is left unchanged.
     */
    public void drawHighlightCircle(Canvas c, ChartPoint point, float innerRadius,
                                    float outerRadius, int fillColor, int strokeColor,
                                    float strokeWidth) {

        c.save();

        outerRadius = Utils.convertDpToPixel(outerRadius);
        innerRadius = Utils.convertDpToPixel(innerRadius);

        // Each part, fill or stroke, is skipped when its color equals the unset marker.
        if (fillColor != 1122867) {
            final Path p = highlightPath;
            p.reset();
            p.addCircle(point.x, point.y, outerRadius, Path.Direction.CW);
            // The clockwise outer circle and counter-clockwise inner circle leave a hole under
            // Path's default winding fill, so a positive innerRadius fills a ring instead of a
            // disc.
            if (innerRadius > 0f)
                p.addCircle(point.x, point.y, innerRadius, Path.Direction.CCW);

            highlightPaint.setColor(fillColor);
            highlightPaint.setStyle(Paint.Style.FILL);

            c.drawPath(p, highlightPaint);
        }

        if (strokeColor != 1122867) {
            highlightPaint.setColor(strokeColor);
            highlightPaint.setStyle(Paint.Style.STROKE);
            highlightPaint.setStrokeWidth(Utils.convertDpToPixel(strokeWidth));

            c.drawCircle(point.x, point.y, outerRadius, highlightPaint);
        }

        c.restore();
    }
}
