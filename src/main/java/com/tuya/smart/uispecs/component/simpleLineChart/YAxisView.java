// Y axis of SimpleLineChart: yAxisNum + 1 labels from 0 to yAxisMax. Height is in dp.
package com.tuya.smart.uispecs.component.simpleLineChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * Draws yAxisNum + 1 right-aligned labels from 0 to yAxisMax. bottom and top use this view's
 * single text size, while SimpleLineChart uses its x font size and point font size, so the labels
 * line up only when those sizes and the heights match.
 */
public class YAxisView extends View {

    private float yAxisMax = 100f;
    private int yAxisNum = 5;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public YAxisView(Context context) {
        this(context, null);
    }

    public YAxisView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
    }

    public void setYAxisMax(float max) { this.yAxisMax = max; invalidate(); }
    public void setYAxisNum(int num) { this.yAxisNum = num; invalidate(); }
    public void setYAxisTextColor(int color) { textPaint.setColor(color); invalidate(); }

    public void setYAxisFontSize(float sizeSp) {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sizeSp, getResources().getDisplayMetrics()));
        invalidate();
    }

    public void setHeight(int heightDp) {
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
        // A count of zero or less draws nothing, which also avoids dividing by zero below.
        if (yAxisNum <= 0) {
            return;
        }
        float bottom = getHeight() - textPaint.getTextSize() * 1.8f;
        float top = textPaint.getTextSize() * 2f;
        for (int i = 0; i <= yAxisNum; i++) {
            // For example, max 100 and num 4 give 0, 25, 50, 75 and 100, while max 10 and num 4
            // give 2.5 steps.
            float value = yAxisMax * i / yAxisNum;
            float y = bottom - (bottom - top) * i / yAxisNum;
            // Whole values are printed without ".0": 25.0 becomes "25", while 2.5 stays "2.5".
            String label = value == Math.round(value) ? String.valueOf(Math.round(value)) : String.valueOf(value);
            // Ends the text 0.3 × the text size before the right edge. Adding a third of the size
            // to the baseline roughly centres the text on its level.
            canvas.drawText(label, getWidth() - textPaint.getTextSize() * 0.3f, y + textPaint.getTextSize() / 3f, textPaint);
        }
    }
}
