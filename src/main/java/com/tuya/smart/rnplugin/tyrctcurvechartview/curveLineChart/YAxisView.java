// The y axis of the React Native curve chart: the y labels (highest first) on evenly spaced rows level with the
// chart's rows, over the normal, low-fever and high-fever temperature bands, each filled with its colour at its
// opacity (0..1). Sizes and font sizes are in pixels.
package com.tuya.smart.rnplugin.tyrctcurvechartview.curveLineChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class YAxisView extends View {
    /**
     * Labels, highest value first. It starts empty so onDraw draws nothing, and setYItem turns
     * null into an empty array.
     */
    private String[] yItems = {};
    private boolean centigrade = true;
    /**
     * When above 0, onMeasure uses this as the measured height and ignores the parent's spec; at 0
     * the default measurement applies.
     */
    private int axisHeight;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint areaPaint = new Paint();
    private int normalColor = Color.GREEN;
    private int lowFeverColor = Color.rgb(255, 140, 0);
    private int highFeverColor = Color.RED;
    private float normalOpacity = 0.2f;
    private float lowFeverOpacity = 0.2f;
    private float highFeverOpacity = 0.2f;

    public YAxisView(Context context) {
        this(context, null);
    }

    public YAxisView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        // The default size is 11 dp converted to pixels, for example 33 px at density 3;
        // setYAxisFontSize later takes pixels directly.
        textPaint.setTextSize(11 * getResources().getDisplayMetrics().density);
        textPaint.setColor(Color.GRAY);
    }

    public void setHeight(int height) {
        axisHeight = height;
        // requestLayout is needed because the height feeds onMeasure; invalidate alone would
        // redraw without measuring again.
        requestLayout();
        invalidate();
    }

    public void setIsentigrade(boolean centigrade) {
        this.centigrade = centigrade;
        invalidate();
    }

    public void setYItem(String[] items) {
        yItems = items == null ? new String[0] : items;
        invalidate();
    }

    public void setYAxisTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setYAxisFontSize(float fontSize) {
        textPaint.setTextSize(fontSize);
        invalidate();
    }

    public void setNormalTempAreaColor(int color) {
        normalColor = color;
        invalidate();
    }

    public void setNormalTempColorOpacity(float opacity) {
        normalOpacity = opacity;
        invalidate();
    }

    public void setLowFeverTempAreaColor(int color) {
        lowFeverColor = color;
        invalidate();
    }

    public void setLowFeverColorOpacity(float opacity) {
        lowFeverOpacity = opacity;
        invalidate();
    }

    public void setHighFeverTempAreaColor(int color) {
        highFeverColor = color;
        invalidate();
    }

    public void setHighFeverColorOpacity(float opacity) {
        highFeverOpacity = opacity;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize uses the 40 dp default (120 px at density 3) only when the spec is
        // UNSPECIFIED; otherwise the parent's size wins.
        int w = getDefaultSize((int) (40 * getResources().getDisplayMetrics().density), widthMeasureSpec);
        int h = axisHeight > 0 ? axisHeight : getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Uses the same padding constant as CurveLineChart, so the label rows and bands line up
        // with the chart's rows.
        float pad = CurveLineChart.PAD_DP * getResources().getDisplayMetrics().density;
        float h = getHeight();
        float highFrom = CurveLineChart.yFor(CurveLineChart.highFeverFrom(centigrade), yItems, h, pad);
        float lowFrom = CurveLineChart.yFor(CurveLineChart.lowFeverFrom(centigrade), yItems, h, pad);
        float normalFrom = CurveLineChart.yFor(CurveLineChart.normalFrom(centigrade), yItems, h, pad);
        // Bands are drawn only when the high-fever start maps to a number.
        if (!Float.isNaN(highFrom)) {
            // The high band runs from the top padding down to highFrom. fill sorts and clips the
            // two edges, so their order does not matter.
            fill(canvas, pad, highFrom, highFeverColor, highFeverOpacity);
            fill(canvas, highFrom, lowFrom, lowFeverColor, lowFeverOpacity);
            fill(canvas, lowFrom, normalFrom, normalColor, normalOpacity);
        }
        // Labels are right-aligned 4 dp in from the view's right edge.
        float x = getWidth() - 4 * getResources().getDisplayMetrics().density;
        for (String y : yItems) {
            float row = CurveLineChart.yFor(CurveLineChart.parse(y), yItems, h, pad);
            if (!Float.isNaN(row)) {
                // Adding a third of the text size lowers the baseline so the text sits near the
                // row's centre; a 33 px font moves it 11 px.
                canvas.drawText(y, x, row + textPaint.getTextSize() / 3, textPaint);
            }
        }
    }

    /** Fills the band between two rows (clipped to the rows of the labels) with the colour at the opacity. */
    private void fill(Canvas canvas, float from, float to, int color, float opacity) {
        float pad = CurveLineChart.PAD_DP * getResources().getDisplayMetrics().density;
        // The band is clipped to lie between pad and height minus pad. With height 300 and pad 30,
        // edges 10 and 100 give top 30 and bottom 100.
        float top = Math.max(pad, Math.min(from, to));
        float bottom = Math.min(getHeight() - pad, Math.max(from, to));
        if (bottom <= top) {
            return;
        }
        areaPaint.setColor(color);
        // Opacity is clamped to 0..1 and scaled to an alpha of 0..255, so 0.2 gives 51. setAlpha
        // must follow setColor, because setColor replaces the alpha.
        areaPaint.setAlpha(Math.round(Math.max(0f, Math.min(1f, opacity)) * 255));
        canvas.drawRect(0, top, getWidth(), bottom, areaPaint);
    }
}
