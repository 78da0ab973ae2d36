/*
 * Draws scatter datasets onto a chart canvas: one shape per entry, optional value labels and
 * icons, and highlight lines for selected entries. Each pass takes data from the
 * ScatterDataProvider and maps values to pixels with the provider's per-axis transformer. Y is
 * scaled by the animator's phaseY and the number of entries drawn is limited by phaseX. Points are
 * then clipped against the viewport bounds held in viewPortHandler. drawDataSet reuses one
 * two-float pointBuffer for every entry rather than allocating a new one.
 */
package com.tuya.smart.common.light;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.dataprovider.ScatterDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;
import com.github.mikephil.charting.renderer.scatter.IShapeRenderer;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

/**
 * Renderer class that is responsible for drawing the scatter-shaped DataSets in the
 * chart widget.
 */
public class ScatterChartRenderer extends BaseChartRenderer {

    public ScatterDataProvider chart;

    /**
     * point buffer for storing the coordinates of the entries being drawn
     */
    public float[] pointBuffer = new float[2];

    public ScatterChartRenderer(ScatterDataProvider chart, ChartAnimator animator,
                                ImageZoomState viewPortHandler) {
        super(animator, viewPortHandler);
        this.chart = chart;
    }

    @Override
    public void initBuffers() {

    }

    @Override
    public void drawData(Canvas c) {

        ScatterDataSetList scatterData = chart.getScatterData();

        // Hidden sets are skipped, and sets are drawn in list order, so later sets paint over
        // earlier ones.
        for (IScatterDataSet set : scatterData.getDataSets()) {
            if (set.isVisible())
                drawDataSet(c, set);
        }
    }

    public void drawDataSet(Canvas c, IScatterDataSet dataSet) {

        if (dataSet.getEntryCount() < 1)
            return;

        ImageZoomState trans = viewPortHandler;

        Transformer2 trans2 = chart.getTransformer(dataSet.getAxisDependency());

        float phaseY = animator.getPhaseY();


        // Without a shape renderer the set is logged and skipped rather than drawn with a default
        // shape.
        IShapeRenderer renderer = dataSet.getScatterShapeRenderer();
        if (renderer == null) {
            Log.i("MISSING", "There's no IShapeRenderer specified for ScatterDataSet");
            return;
        }

        // The animation reveals entries from the start: 10 entries at phaseX 0.35 give ceil(3.5) =
        // 4, so indices 0 to 3 are drawn; the min keeps the count at 10 or below.
        int max = (int) Math.min(Math.ceil((float) (dataSet.getEntryCount()) * animator.getPhaseX()),
                (float) dataSet.getEntryCount());

        for (int i = 0; i < max; i++) {

            Entry entry = dataSet.getEntryForIndex(i);

            pointBuffer[0] = entry.getX();
            pointBuffer[1] = entry.getY() * phaseY;

            // Converts the value pair to pixel coordinates in place.
            trans2.pointValuesToPixel(pointBuffer);

            // Stopping at the first point past the right edge relies on entries being ordered by
            // x; points left of the view or outside its height are only skipped.
            if (!trans.isWithinRightEdge(pointBuffer[0]))
                break;


            if (!trans.isWithinLeftEdge(pointBuffer[0])
                    || !trans.isWithinVerticalBounds(pointBuffer[1]))
                continue;

            paint.setColor(dataSet.getColor(i/2));
            renderer.renderShape(c, dataSet, viewPortHandler, pointBuffer[0], pointBuffer[1], paint);
        }
    }

    @Override
    public void drawValues(Canvas c) {

        if (isDrawingValuesAllowed(chart)) {

            List<IScatterDataSet> dataSets = chart.getScatterData().getDataSets();

            for (int i = 0; i < chart.getScatterData().getDataSetCount(); i++) {

                IScatterDataSet dataSet = dataSets.get(i);

                if (!shouldDrawValues(dataSet) || dataSet.getEntryCount() < 1)
                    continue;

                // apply the text-styling defined by the DataSet
                applyValueTextStyle(dataSet);

                // Computes the range of entry indices visible on the x axis; positions then holds
                // one x,y pixel pair per entry from min onward.
                xBounds.set(chart, dataSet);

                Transformer2 trans = chart.getTransformer(dataSet.getAxisDependency());

                float phaseX = animator.getPhaseX();
                float phaseY = animator.getPhaseY();

                float[] positions = trans.generateTransformedValuesScatter(dataSet, phaseX,
                        phaseY, xBounds.min, xBounds.max);

                // Labels are lifted by the shape size in pixels so they sit above the shape
                // instead of over it.
                float shapeSize = Utils.convertDpToPixel(dataSet.getScatterShapeSize());

                // A pooled point, returned to the pool once this set's values are drawn; its
                // offsets are converted from dp to pixels.
                ChartPoint iconsOffset = ChartPoint.getInstance(dataSet.getIconsOffset());
                iconsOffset.x = Utils.convertDpToPixel(iconsOffset.x);
                iconsOffset.y = Utils.convertDpToPixel(iconsOffset.y);

                for (int j = 0; j < positions.length; j += 2) {

                    if (!viewPortHandler.isWithinRightEdge(positions[j]))
                        break;

                    // Skip the values that are not within the chart viewport
                    if (!viewPortHandler.isWithinLeftEdge(positions[j])
                            || !viewPortHandler.isWithinVerticalBounds(positions[j + 1]))
                        continue;

                    // Maps the pair back to its entry: j = 4 with xBounds.min = 10 is pair 2,
                    // which is entry 12.
                    int xIndex = j/2 + xBounds.min;

                    Entry entry = dataSet.getEntryForIndex(xIndex);

                    if (dataSet.isDrawValuesEnabled()) {
                        drawValue(c,
                                dataSet.getValueFormatter().getPointLabel(entry),
                                positions[j],
                                positions[j + 1] - shapeSize,
                                dataSet.getValueTextColor(j/2 + xBounds.min));
                    }

                    if (entry.getIcon() != null && dataSet.isDrawIconsEnabled()) {

                        Drawable icon = entry.getIcon();

                        // The icon is placed at the point shifted by the icons offset and drawn at
                        // its intrinsic size.
                        Utils.drawImage(
                                c,
                                icon,
                                (int)(positions[j] + iconsOffset.x),
                                (int)(positions[j + 1] + iconsOffset.y),
                                icon.getIntrinsicWidth(),
                                icon.getIntrinsicHeight());
                    }
                }

                ChartPoint.recycleInstance(iconsOffset);
            }
        }
    }

    /**
     * Draws the text with the shared valuePaint, whose other styling comes from
     * applyValueTextStyle.
     */
    public void drawValue(Canvas c, String valueText, float x, float y, int color) {
        valuePaint.setColor(color);
        c.drawText(valueText, x, y, valuePaint);
    }

    @Override
    public void drawExtras(Canvas c) {
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {

        ChartDataBase scatterData = chart.getScatterData();

        for (Highlight high : indices) {

            IScatterDataSet set = (IScatterDataSet)scatterData.getDataSetByIndex(high.getDataSetIndex());

            if (set == null || !set.isHighlightEnabled())
                continue;

            // Looks up the entry at the highlighted x and y, and skips it when it is outside the
            // visible x range.
            Entry entry = set.getEntryForXValue(high.getX(), high.getY());

            if (!isInBoundsX(entry, set))
                continue;

            // The y value is scaled by phaseY so the highlight follows the animated point.
            final PointD pix = chart.getTransformer(
                    set.getAxisDependency()).getPixelForValues(entry.getX(),
                    entry.getY() * animator.getPhaseY());

            // Records on the Highlight where it was drawn before the lines are drawn.
            high.setDraw((float) pix.x, (float) pix.y);

            drawHighlightLines(c, (float) pix.x, (float) pix.y, set);
        }
    }
}
