// Y axis of MultiLineChart: the y labels (first at the bottom) and the axis line; the x labels'
// font size reserves the same bottom space as the chart. Height is in dp.
package com.tuya.smart.uispecs.component.multiLineChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * Draws right-aligned labels beside an axis line at the right edge. bottom and top use the same
 * formulas as MultiLineChart, so labels line up with its grid lines only when both views get the
 * same height, x font size and y font size.
 */
public class YAxisView extends View {

    private String[] yItems = new String[0];
    private String[] xItems = new String[0];
    /**
     * Used only to reserve the same bottom space as the chart's x labels. This view draws no x
     * labels.
     */
    private float xTextSize;
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public YAxisView(Context context) {
        this(context, null);
    }

    public YAxisView(Context context, AttributeSet attrs) {
        super(context, attrs);
        axisPaint.setColor(Color.GRAY);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        textPaint.setTextSize(sp(10));
        xTextSize = sp(10);
    }

    public void setAxisLineColor(int color) { axisPaint.setColor(color); invalidate(); }
    public void setYItem(String[] items) { this.yItems = items == null ? new String[0] : items; invalidate(); }
    public void setXItem(String[] items) { this.xItems = items == null ? new String[0] : items; invalidate(); }
    public void setXAxisFontSize(float sizeSp) { this.xTextSize = sp(sizeSp); invalidate(); }
    public void setYAxisTextColor(int color) { textPaint.setColor(color); invalidate(); }
    public void setYAxisFontSize(float sizeSp) { textPaint.setTextSize(sp(sizeSp)); invalidate(); }

    public void setHeight(float heightDp) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        lp.height = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp, getResources().getDisplayMetrics()));
        setLayoutParams(lp);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float bottom = getHeight() - xTextSize * 1.8f;
        float top = textPaint.getTextSize();
        // Draws at width − 1, the last column of pixels inside the view.
        canvas.drawLine(getWidth() - 1, top, getWidth() - 1, bottom, axisPaint);
        if (yItems.length == 0) {
            return;
        }
        for (int i = 0; i < yItems.length; i++) {
            // A single label goes at the bottom, which avoids dividing by length − 1 = 0.
            // Otherwise the labels rise from the bottom: with 3 labels, i = 2 sits at top.
            float y = yItems.length == 1 ? bottom : bottom - (bottom - top) * i / (yItems.length - 1);
            // Ends the text half a text size before the axis. Adding a third of the size to the
            // baseline puts the text roughly centred on the level y.
            canvas.drawText(yItems[i], getWidth() - textPaint.getTextSize() * 0.5f, y + textPaint.getTextSize() / 3f, textPaint);
        }
    }

    private float sp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, getResources().getDisplayMetrics());
    }
}
