// The body-temperature curve of the React Native curve chart: one column per x item (its title along the bottom,
// every xIntervalNum-th one written), one row per y label (top to bottom, highest first), and a smooth curve
// through the readings with each value written above its point in the colour of its band (high fever, low fever,
// normal, other). Sizes and font sizes are in pixels; an empty or unreadable reading leaves a gap in the curve.
package com.tuya.smart.rnplugin.tyrctcurvechartview.curveLineChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class CurveLineChart extends View {
    /** Space above the top row and below the bottom row (where the x titles go), in dp. */
    static final float PAD_DP = 20f;

    private String[] xItems = {};
    private String[] yItems = {};
    private String[] points = {};
    private int xIntervalNum = 1;
    private boolean centigrade = true;
    private int chartWidth;
    private int chartHeight;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint xTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint();
    private int highFeverTextColor = Color.RED;
    private int lowFeverTextColor = Color.rgb(255, 140, 0);
    private int normalTextColor = Color.rgb(0, 150, 60);
    private int otherTextColor = Color.GRAY;

    public CurveLineChart(Context context) {
        this(context, null);
    }

    public CurveLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        linePaint.setColor(Color.BLUE);
        pointPaint.setColor(Color.BLUE);
        pointTextPaint.setTextAlign(Paint.Align.CENTER);
        pointTextPaint.setTextSize(11 * density);
        xTextPaint.setTextAlign(Paint.Align.CENTER);
        xTextPaint.setTextSize(11 * density);
        xTextPaint.setColor(Color.GRAY);
        gridPaint.setColor(Color.LTGRAY);
    }

    /** Lowest reading of a low fever: 37.3 °C or 99.1 °F. */
    static float lowFeverFrom(boolean centigrade) {
        return centigrade ? 37.3f : 99.1f;
    }

    /** Lowest reading of a high fever: 38.5 °C or 101.3 °F. */
    static float highFeverFrom(boolean centigrade) {
        return centigrade ? 38.5f : 101.3f;
    }

    /** Lowest normal reading: 36.0 °C or 96.8 °F. */
    static float normalFrom(boolean centigrade) {
        return centigrade ? 36.0f : 96.8f;
    }

    /** The number the text stands for, or NaN when it is empty or no number. */
    static float parse(String text) {
        try {
            return text == null || text.trim().isEmpty() ? Float.NaN : Float.parseFloat(text.trim());
        } catch (NumberFormatException e) {
            return Float.NaN;
        }
    }

    /** The pixel row of a reading in a view of the height whose rows are the y labels (highest first). */
    static float yFor(float value, String[] yItems, float height, float pad) {
        float max = yItems.length > 0 ? parse(yItems[0]) : Float.NaN;
        float min = yItems.length > 0 ? parse(yItems[yItems.length - 1]) : Float.NaN;
        if (Float.isNaN(max) || Float.isNaN(min) || max == min) {
            return Float.NaN;
        }
        return pad + (max - value) / (max - min) * (height - 2 * pad);
    }

    public void setWidth(int width) {
        chartWidth = width;
        requestLayout();
        invalidate();
    }

    public void setHeight(int height) {
        chartHeight = height;
        requestLayout();
        invalidate();
    }

    public void setIsentigrade(boolean centigrade) {
        this.centigrade = centigrade;
        invalidate();
    }

    public void setPoints(String[] points) {
        this.points = points == null ? new String[0] : points;
        invalidate();
    }

    public void setPointColor(int color) {
        pointPaint.setColor(color);
        linePaint.setColor(color);
        invalidate();
    }

    public void setPointFontSize(float fontSize) {
        pointTextPaint.setTextSize(fontSize);
        invalidate();
    }

    public void setXItem(String[] items) {
        xItems = items == null ? new String[0] : items;
        invalidate();
    }

    public void setXAxisTextColor(int color) {
        xTextPaint.setColor(color);
        invalidate();
    }

    public void setXAxisFontSize(float fontSize) {
        xTextPaint.setTextSize(fontSize);
        invalidate();
    }

    public void setYItem(String[] items) {
        yItems = items == null ? new String[0] : items;
        invalidate();
    }

    /** The y labels are drawn by the y axis view; their size is kept there. */
    public void setYAxisFontSize(float fontSize) {
    }

    public void setmPointHighFeverTextColor(int color) {
        highFeverTextColor = color;
        invalidate();
    }

    public void setmPointLowFeverTextColor(int color) {
        lowFeverTextColor = color;
        invalidate();
    }

    public void setmPointNormalTextColor(int color) {
        normalTextColor = color;
        invalidate();
    }

    public void setmPointOtherTextColor(int color) {
        otherTextColor = color;
        invalidate();
    }

    /** Writes every num-th x title (1: all). */
    public void setxIntervalNum(int num) {
        xIntervalNum = Math.max(1, num);
        invalidate();
    }

    /** The text colour of a reading's value: by its band. */
    int textColorFor(float value) {
        if (value >= highFeverFrom(centigrade)) {
            return highFeverTextColor;
        } else if (value >= lowFeverFrom(centigrade)) {
            return lowFeverTextColor;
        } else if (value >= normalFrom(centigrade)) {
            return normalTextColor;
        }
        return otherTextColor;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = chartWidth > 0 ? chartWidth : getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int h = chartHeight > 0 ? chartHeight : getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float pad = PAD_DP * getResources().getDisplayMetrics().density;
        float h = getHeight();
        for (String y : yItems) {
            float row = yFor(parse(y), yItems, h, pad);
            if (!Float.isNaN(row)) {
                canvas.drawLine(0, row, getWidth(), row, gridPaint);
            }
        }
        if (xItems.length == 0) {
            return;
        }
        float itemWidth = getWidth() / (float) xItems.length;
        for (int i = 0; i < xItems.length; i += xIntervalNum) {
            canvas.drawText(xItems[i], itemWidth * (i + 0.5f), h - pad / 3, xTextPaint);
        }
        Path curve = new Path();
        float lastX = Float.NaN;
        float lastY = Float.NaN;
        float radius = 3 * getResources().getDisplayMetrics().density;
        for (int i = 0; i < points.length && i < xItems.length; i++) {
            float value = parse(points[i]);
            float x = itemWidth * (i + 0.5f);
            float y = Float.isNaN(value) ? Float.NaN : yFor(value, yItems, h, pad);
            if (Float.isNaN(y)) {
                lastX = Float.NaN;
                continue;
            }
            if (Float.isNaN(lastX)) {
                curve.moveTo(x, y);
            } else {
                float midX = (lastX + x) / 2;
                curve.cubicTo(midX, lastY, midX, y, x, y);
            }
            lastX = x;
            lastY = y;
            canvas.drawCircle(x, y, radius, pointPaint);
            pointTextPaint.setColor(textColorFor(value));
            canvas.drawText(points[i].trim(), x, y - 2 * radius, pointTextPaint);
        }
        canvas.drawPath(curve, linePaint);
    }
}
