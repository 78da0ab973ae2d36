package com.tuya.smart.rnplugin.tyrctchartmarker.mark;

import android.content.Context;
import android.graphics.Canvas;

import com.facebook.react.views.view.ReactViewGroup;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.tuya.smart.common.light.ChartPoint;

import java.lang.ref.WeakReference;

public class TYRCTChartMarker extends ReactViewGroup implements IMarker {
    public ChartPoint mOffset = new ChartPoint();
    /**
     * Weak, so the marker does not keep a detached chart alive.
     */
    public WeakReference<Chart<?>> mWeakChart;

    public TYRCTChartMarker(Context context) {
        super(context);
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        // take offsets into consideration
        ChartPoint offset = getOffsetForDrawingAtPoint(posX, posY);

        // Save and restore so the translation does not leak into the chart's later drawing.
        int saveId = canvas.save();
        // translate to the correct position and draw
        canvas.translate(posX + offset.x, posY + offset.y);
        draw(canvas);
        canvas.restoreToCount(saveId);
    }

    public ChartPoint getOffset() {
        return mOffset;
    }

    /**
     * Sets the view's offset.
     */
    public void setOffset(float offsetX, float offsetY) {
        mOffset.x = offsetX;
        mOffset.y = offsetY;
    }

    /**
     * Adjusts the offset so the marker stays within the chart bounds.
     */
    public ChartPoint getOffsetForDrawingAtPoint(float posX, float posY) {
        // This is a copy of mOffset, so any clamping below does not persist into later calls. Left
        // and top are checked first, so they win when the marker is bigger than the chart.
        // Example: posX 300, width 100, offset.x -50, chart width 320 gives 350 > 320, so offset.x
        // becomes 320 - 300 - 100 = -80.
        ChartPoint offset = new ChartPoint();
        offset.x = getOffset().x;
        offset.y = getOffset().y;
        Chart<?> chart = getChartView();
        int width = getWidth();
        int height = getHeight();

        if (posX + offset.x < 0)
            offset.x = -posX;
        else if (chart != null && posX + width + offset.x > chart.getWidth())
            offset.x = chart.getWidth() - posX - width;

        if (posY + offset.y < 0)
            offset.y = -posY;
        else if (chart != null && posY + height + offset.y > chart.getHeight())
            offset.y = chart.getHeight() - posY - height;

        return offset;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // re-render the view on highlight changes
        int unspecified = MeasureSpec.makeMeasureSpec(
                0, MeasureSpec.UNSPECIFIED);
        // UNSPECIFIED lets the view take its own preferred size. It is laid out at the origin
        // because draw positions it by translating.
        measure(unspecified, unspecified);
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Passes the view's current bounds rather than the given l, t, r, b.
        super.onLayout(changed, getLeft(), getTop(), getRight(), getBottom());
    }

    /**
     * Sets the chart that the marker is assigned to.
     */
    public void setChartView(Chart<?> chart) {
        mWeakChart = new WeakReference<Chart<?>>(chart);
    }

    /**
     * Returns the internal {@link Chart} object this marker is assigned to or null if the marker is not assigned yet.
     *
     * @return Returns the marker's chart
     */
    public Chart<?> getChartView() {
        return mWeakChart == null ? null : mWeakChart.get();
    }
}
