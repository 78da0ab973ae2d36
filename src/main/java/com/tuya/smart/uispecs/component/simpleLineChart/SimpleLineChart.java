// Line chart of one series: points scaled to 0..yAxisMax, value labels over the points, a shaded
// area under the line and x labels below. Sizes set through setWidth/setHeight are in dp.
package com.tuya.smart.uispecs.component.simpleLineChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * In one pass, onDraw paints x labels, dots and value labels while it builds the line path and the
 * closed area path. After the loop, the shaded area and then the line are painted over them.
 */
public class SimpleLineChart extends View {

    private String[] points = new String[0];
    private String[] xItems = new String[0];
    /**
     * Maps 0 to the bottom of the plot and yAxisMax to its top. A value of zero or less makes
     * onDraw draw nothing.
     */
    private float yAxisMax = 100f;
    private int yAxisNum = 5;
    private boolean yAxisShow = true;
    /**
     * Width of one x column in dp. Zero or less spreads the columns evenly over the view's width.
     */
    private int xIntervalWidthDp;
    /**
     * Alpha of the shading as a fraction. onDraw clamps it to 0..1.
     */
    private float shadowOpacity = 0.3f;
    private int shadowColor = Color.BLUE;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint xTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SimpleLineChart(Context context) {
        this(context, null);
    }

    public SimpleLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp(2));
        linePaint.setColor(Color.BLUE);
        pointPaint.setColor(Color.BLUE);
        pointTextPaint.setColor(Color.DKGRAY);
        pointTextPaint.setTextAlign(Paint.Align.CENTER);
        pointTextPaint.setTextSize(sp(10));
        xTextPaint.setColor(Color.GRAY);
        xTextPaint.setTextAlign(Paint.Align.CENTER);
        xTextPaint.setTextSize(sp(10));
        shadowPaint.setStyle(Paint.Style.FILL);
    }

    public void setPoints(String[] points) { this.points = points == null ? new String[0] : points; invalidate(); }
    public void setXItem(String[] items) { this.xItems = items == null ? new String[0] : items; invalidate(); }
    public void setYAxisMax(float max) { this.yAxisMax = max; invalidate(); }
    public void setYAxisNum(int num) { this.yAxisNum = num; invalidate(); }
    public void setYAxisIsShow(boolean show) { this.yAxisShow = show; invalidate(); }
    public void setXAxisintervalWidth(int widthDp) { this.xIntervalWidthDp = widthDp; invalidate(); }
    /**
     * The line and the dots share this colour.
     */
    public void setPointColor(int color) { linePaint.setColor(color); pointPaint.setColor(color); invalidate(); }
    public void setPointTextColor(int color) { pointTextPaint.setColor(color); invalidate(); }
    public void setPointFontSize(float sizeSp) { pointTextPaint.setTextSize(sp(sizeSp)); invalidate(); }
    public void setShadowColor(int color) { this.shadowColor = color; invalidate(); }
    public void setShadowColorOpacity(float opacity) { this.shadowOpacity = opacity; invalidate(); }
    public void setXAxisTextColor(int color) { xTextPaint.setColor(color); invalidate(); }
    public void setXAxisFontSize(float sizeSp) { xTextPaint.setTextSize(sp(sizeSp)); invalidate(); }

    public void setWidth(int widthDp) { setSize(Math.round(dp(widthDp)), true); }
    public void setHeight(int heightDp) { setSize(Math.round(dp(heightDp)), false); }

    private void setSize(int px, boolean width) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (width) {
            lp.width = px;
        } else {
            lp.height = px;
        }
        setLayoutParams(lp);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = Math.max(points.length, xItems.length);
        // Returns before anything is drawn when there is no data or the maximum is not positive.
        // This also keeps the later division by yAxisMax safe.
        if (count == 0 || yAxisMax <= 0) {
            return;
        }
        // For example, a width of 360 px and count 4 give a step of 90 px, with centres at 45,
        // 135, 225 and 315.
        float step = xIntervalWidthDp > 0 ? dp(xIntervalWidthDp) : (float) getWidth() / count;
        float bottom = getHeight() - xTextPaint.getTextSize() * 1.8f;
        // Leaves two point text heights at the top, so the label of the highest point still fits.
        float top = pointTextPaint.getTextSize() * 2f;
        // Never less than 1 px, so a very short view cannot flip the chart upside down.
        float usable = Math.max(1f, bottom - top);
        Path line = new Path();
        Path area = new Path();
        boolean started = false;
        float lastX = 0;
        float firstX = 0;
        for (int i = 0; i < count; i++) {
            float x = step * i + step / 2f;
            if (i < xItems.length && xItems[i] != null) {
                canvas.drawText(xItems[i], x, getHeight() - xTextPaint.getTextSize() * 0.5f, xTextPaint);
            }
            // x labels beyond the last point are still drawn.
            if (i >= points.length) {
                continue;
            }
            float value;
            try {
                value = Float.parseFloat(points[i]);
            } catch (RuntimeException e) {
                // An unparsable or null point is skipped, and the line joins its valid neighbours.
                continue;
            }
            // Values are clamped to 0..yAxisMax. With bottom 200 and top 40, usable is 160, so 25
            // of 100 gives y = 160, 150 gives top and −5 gives bottom.
            float y = bottom - usable * Math.max(0f, Math.min(value, yAxisMax)) / yAxisMax;
            if (!started) {
                line.moveTo(x, y);
                // The area starts on the baseline below the first point and rises to it, so the
                // closed shape lies under the line.
                area.moveTo(x, bottom);
                area.lineTo(x, y);
                firstX = x;
                started = true;
            } else {
                line.lineTo(x, y);
                area.lineTo(x, y);
            }
            lastX = x;
            canvas.drawCircle(x, y, dp(3), pointPaint);
            canvas.drawText(points[i], x, y - dp(6), pointTextPaint);
        }
        if (started) {
            // Closes the area down to the baseline at the last x and back along it to the first x.
            area.lineTo(lastX, bottom);
            area.lineTo(firstX, bottom);
            area.close();
            shadowPaint.setColor(shadowColor);
            // setColor brings the colour's own alpha, and setAlpha then replaces it. Opacity 0.3
            // gives Math.round(76.5) = 77.
            shadowPaint.setAlpha(Math.round(255 * Math.max(0f, Math.min(1f, shadowOpacity))));
            canvas.drawPath(area, shadowPaint);
            canvas.drawPath(line, linePaint);
        }
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private float sp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, getResources().getDisplayMetrics());
    }
}
