// The base of the chart copies' data renderers (radar, scatter, candles): the view port and animator they draw
// with, their paints, which entries are in view, and the shared value-label and highlight-line drawing.
package com.tuya.smart.common.light;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public abstract class BaseChartRenderer {
    public ChartAnimator animator;
    public ImageZoomState viewPortHandler;
    /** Paint of the data (lines, fills, shapes). */
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Paint of the value labels. */
    public Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Paint of the highlight lines. */
    public Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public XBounds xBounds = new XBounds();

    public BaseChartRenderer(ChartAnimator animator, ImageZoomState viewPortHandler) {
        this.animator = animator;
        this.viewPortHandler = viewPortHandler;
        paint.setStyle(Paint.Style.FILL);
        valuePaint.setColor(Color.rgb(63, 63, 63));
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setTextSize(Utils.convertDpToPixel(9f));
        linePaint.setStyle(Paint.Style.STROKE);
    }

    public abstract void initBuffers();

    public abstract void drawData(Canvas c);

    public abstract void drawValues(Canvas c);

    public abstract void drawExtras(Canvas c);

    public abstract void drawHighlighted(Canvas c, Highlight[] indices);

    /** Values are drawn only when the chart has data. */
    public boolean isDrawingValuesAllowed(BarLineScatterCandleBubbleDataProvider chart) {
        return chart.getData() != null;
    }

    public boolean shouldDrawValues(IDataSet<?> set) {
        return set.isVisible() && (set.isDrawValuesEnabled() || set.isDrawIconsEnabled());
    }

    public void applyValueTextStyle(IDataSet<?> set) {
        valuePaint.setTextSize(set.getValueTextSize());
    }

    /** Whether the entry is within the part of the set shown so far by the x animation. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public boolean isInBoundsX(Entry e, IDataSet set) {
        if (e == null) {
            return false;
        }
        int index = set.getEntryIndex(e);
        return index >= 0 && index < set.getEntryCount() * animator.getPhaseX();
    }

    /** A vertical and a horizontal line across the view port through the highlighted point. */
    public void drawHighlightLines(Canvas c, float x, float y, IDataSet<?> set) {
        linePaint.setColor(set.getColor());
        c.drawLine(x, viewPortHandler.getTop(), x, viewPortHandler.getBottom(), linePaint);
        c.drawLine(viewPortHandler.getLeft(), y, viewPortHandler.getRight(), y, linePaint);
    }

    /** The indexes of a set's entries to draw: from min to max (range apart), as far as the x animation has come. */
    public class XBounds {
        public int min;
        public int max;
        public int range;

        public void set(BarLineScatterCandleBubbleDataProvider chart, IDataSet<?> dataSet) {
            min = 0;
            max = Math.max(0, (int) (Math.max(0, dataSet.getEntryCount() - 1) * animator.getPhaseX()));
            range = max - min;
        }
    }
}
