/*
 * Fills the inherited float buffer with bar rectangles, four values per bar (left, top, right,
 * bottom), from one bar data set. Each entry becomes one rectangle, or one per stack segment when
 * stacking is on and the entry has segment values. The stacked, inverted and barWidth settings,
 * and the inherited phaseX and phaseY animation factors, must be set before feed(), which ends by
 * calling the inherited reset().
 */
package com.tuya.smart.common.light;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * Buffer holding the bar rectangles to draw, for stacked and single bars.
 */
public class BarChartBuffer extends FloatBuffer<IBarDataSet> {

    /**
     * Indicates if this buffer is rendering a single stacked bar
     */
    public boolean stacked = false;

    /**
     * Indicates if this buffer is rendering an inverted bar
     */
    public boolean inverted = false;

    /**
     * The bar width this buffer is configured to use
     */
    public float barWidth = 1f;

    public BarChartBuffer(int size, int dataSetCount, boolean stacked) {
        super(size);
        this.stacked = stacked;
    }

    public void setDataSetIndex(int index) {
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    /**
     * Set if the chart is drawn inverted.
     *
     * @param inverted
     */
    public void setInverted(boolean inverted) {
        this.inverted = inverted;
    }
    /**
     * The values array must have four free slots from the current position, since each call writes
     * four floats and advances position by four.
     */
    public void addBar(float left, float top, float right, float bottom) {
        float[] vfs = this.values;
        vfs[this.position++] = left;
        vfs[this.position++] = top;
        vfs[this.position++] = right;
        vfs[this.position++] = bottom;
    }
    /**
     * Only the first entryCount × phaseX entries are read; the float bound lets a fraction round
     * up. For example, 10 entries at phaseX 0.55 give 5.5, so indices 0 to 5 (six bars) are
     * written.
     */
    public void feed(IBarDataSet data) {
        // The entry count is scaled as a float and not cast to int.
        float size = data.getEntryCount() * this.phaseX;
        float barWidthHalf = this.barWidth / 2f;
        for (int i = 0; i < size; i++) {
            BarEntry e = data.getEntryForIndex(i);
            if (e == null) continue;
            float x = e.getX();
            float y = e.getY();
            float[] vals = e.getYVals();
            float left, right, top, bottom;
            // An entry with no segment values is drawn as one plain bar even when the buffer is
            // stacked.
            if (!this.stacked || vals == null) {
                // Bars are centred on x: with x 2 and barWidth 0.8 the bar spans 1.6 to 2.4.
                left = x - barWidthHalf;
                right = x + barWidthHalf;
                // The bar always reaches from zero to y; inverting swaps which edge holds y. With
                // y 5 not inverted, top is 5 and bottom 0.
                if (this.inverted) {
                    bottom = y >= 0 ? y : 0;
                    top = y <= 0 ? y : 0;
                } else {
                    top = y >= 0 ? y : 0;
                    bottom = y <= 0 ? y : 0;
                }
                // Only the non-zero edge is scaled by phaseY, so the bar grows out from the zero
                // line.
                if (top > 0) {
                    top *= this.phaseY;
                } else {
                    bottom *= this.phaseY;
                }
                addBar(left, top, right, bottom);
            } else {
                // Positive segments stack up from zero through posY; negative segments start at
                // minus the entry's negative sum and climb toward zero through negY.
                float posY = 0f;
                float negY = -e.getNegativeSum();
                float yStart = 0f;
                for (int k = 0; k < vals.length; k++) {
                    float value = vals[k];
                    // segY is where the current stack segment begins, yStart where it ends
                    float segY;
                    // A zero value is drawn as an empty segment at zero while either stack is
                    // still at zero.
                    if (value == 0.0f && (posY == 0.0f || negY == 0.0f)) {
                        segY = value;
                        yStart = segY;
                    } else if (value >= 0.0f) {
                        segY = posY;
                        yStart = posY + value;
                        posY = yStart;
                    } else {
                        segY = negY;
                        yStart = negY + Math.abs(value);
                        negY += Math.abs(value);
                    }
                    left = x - barWidthHalf;
                    right = x + barWidthHalf;

                    if (this.inverted) {
                        bottom = segY >= yStart ? segY : yStart;
                        top = segY <= yStart ? segY : yStart;
                    } else {
                        top = segY >= yStart ? segY : yStart;
                        bottom = segY <= yStart ? segY : yStart;
                    }
                    // Both edges are scaled here, unlike the plain bar, so the whole stack shrinks
                    // toward zero as phaseY falls.
                    top *= this.phaseY;
                    bottom *= this.phaseY;
                    addBar(left, top, right, bottom);
                }
            }
        }
        reset();
    }
}
