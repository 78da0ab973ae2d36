// Line chart of several series (name -> values, name -> colour "#rrggbb"): y labels set the value
// range (first = lowest), optional grid, x labels below. Sizes set through setWidth/setHeight are
// in dp.
package com.tuya.smart.uispecs.component.multiLineChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * A single onDraw pass paints the grid, the axis line, the x labels and then each series as one
 * path. All series share one x step and the value range taken from the first and last y labels.
 */
public class MultiLineChart extends View {

    /**
     * Maps each series name to its values as strings. A value that cannot be parsed is skipped,
     * and the path joins its valid neighbours. pointsColorMap uses the same names as keys.
     */
    private Map<String, String[]> pointsMap = new HashMap<>();
    private Map<String, String> pointsColorMap = new HashMap<>();
    private String[] xItems = new String[0];
    private String[] yItems = new String[0];
    private String yAxisUnit = "";
    private boolean showGrid = true;
    private boolean showTips;
    private int xAxisInterval = 1;
    /**
     * Width of one x column in dp. Zero or less spreads the columns evenly over the view's width.
     */
    private float xAxisPerWidthDp;
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint xTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint yTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MultiLineChart(Context context) {
        this(context, null);
    }

    public MultiLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        axisPaint.setColor(Color.GRAY);
        gridPaint.setColor(Color.LTGRAY);
        xTextPaint.setColor(Color.GRAY);
        xTextPaint.setTextAlign(Paint.Align.CENTER);
        xTextPaint.setTextSize(sp(10));
        yTextPaint.setColor(Color.GRAY);
        yTextPaint.setTextSize(sp(10));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp(2));
    }

    public void setAxisLineColor(int color) { axisPaint.setColor(color); invalidate(); }
    public void setGridColor(int color) { gridPaint.setColor(color); invalidate(); }
    public void setIsShowGrid(boolean show) { this.showGrid = show; invalidate(); }
    /** Whether each point's value is written next to it. */
    public void setIsShowTips(boolean show) { this.showTips = show; invalidate(); }
    /**
     * A null map is replaced with an empty one, so onDraw can iterate without checks. The given
     * map is kept by reference.
     */
    public void setPointsColorMap(Map<String, String> map) { this.pointsColorMap = map == null ? new HashMap<>() : map; invalidate(); }
    public void setPointsMap(Map<String, String[]> map) { this.pointsMap = map == null ? new HashMap<>() : map; invalidate(); }
    /** Every n-th x label is drawn. */
    public void setXAxisInterval(int interval) { this.xAxisInterval = Math.max(1, interval); invalidate(); }
    public void setXAxisPerWidth(float widthDp) { this.xAxisPerWidthDp = widthDp; invalidate(); }
    public void setXItem(String[] items) { this.xItems = items == null ? new String[0] : items; invalidate(); }
    public void setYItem(String[] items) { this.yItems = items == null ? new String[0] : items; invalidate(); }
    public void setYAxisUnit(String unit) { this.yAxisUnit = unit == null ? "" : unit; invalidate(); }
    public void setXAxisTextColor(int color) { xTextPaint.setColor(color); invalidate(); }
    public void setXAxisFontSize(float sizeSp) { xTextPaint.setTextSize(sp(sizeSp)); invalidate(); }
    public void setYAxisTextColor(int color) { yTextPaint.setColor(color); invalidate(); }
    public void setYAxisFontSize(float sizeSp) { yTextPaint.setTextSize(sp(sizeSp)); invalidate(); }

    public void setWidth(float widthDp) { setSize(Math.round(dp(widthDp)), true); }
    public void setHeight(float heightDp) { setSize(Math.round(dp(heightDp)), false); }

    /**
     * Reuses the view's existing layout params so their other values survive, and creates
     * wrap_content params when there are none yet.
     */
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

    /**
     * Returns the fallback both for text that is not a number and for null, since both make
     * parseFloat throw a RuntimeException.
     */
    private static float parse(String s, float fallback) {
        try {
            return Float.parseFloat(s);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Leaves 1.8 × the x text size at the bottom for the x labels, whose baseline sits 0.5 ×
        // that size above the view's bottom edge.
        float bottom = getHeight() - xTextPaint.getTextSize() * 1.8f;
        float top = yTextPaint.getTextSize();
        // The range comes from the first and last y labels. For example, {"0","50","100"} gives
        // 0..100. An unparsable first label counts as 0, and an unparsable last label as 100.
        float min = yItems.length > 0 ? parse(yItems[0], 0f) : 0f;
        float max = yItems.length > 0 ? parse(yItems[yItems.length - 1], 100f) : 100f;
        // Keeps max − min positive so the y formula never divides by zero. Labels {"5","5"} give
        // the range 5..6.
        if (max <= min) {
            max = min + 1f;
        }
        if (showGrid && yItems.length > 1) {
            for (int i = 0; i < yItems.length; i++) {
                // One grid line per label, evenly spaced whatever the label values are. With 3
                // labels, i = 1 lies midway between bottom and top.
                float y = bottom - (bottom - top) * i / (yItems.length - 1);
                canvas.drawLine(0, y, getWidth(), y, gridPaint);
            }
        }
        canvas.drawLine(0, bottom, getWidth(), bottom, axisPaint);
        // Takes the longest of the x labels and all series, so every point has its own column.
        int count = xItems.length;
        for (String[] values : pointsMap.values()) {
            count = Math.max(count, values == null ? 0 : values.length);
        }
        if (count == 0) {
            return;
        }
        // For example, a width of 300 px and count 6 give a step of 50 px, and points are centred
        // at 25, 75, 125 and so on.
        float step = xAxisPerWidthDp > 0 ? dp(xAxisPerWidthDp) : (float) getWidth() / count;
        // With an interval of 2, only labels 0, 2, 4… are drawn, while points are still placed at
        // every index.
        for (int i = 0; i < xItems.length; i += xAxisInterval) {
            if (xItems[i] != null) {
                canvas.drawText(xItems[i], step * i + step / 2f, getHeight() - xTextPaint.getTextSize() * 0.5f, xTextPaint);
            }
        }
        for (Map.Entry<String, String[]> series : pointsMap.entrySet()) {
            String[] values = series.getValue();
            if (values == null) {
                continue;
            }
            // Blue is used when the series has no colour or its colour string cannot be parsed.
            int color = Color.BLUE;
            String hex = pointsColorMap.get(series.getKey());
            if (hex != null) {
                try {
                    color = Color.parseColor(hex);
                } catch (IllegalArgumentException ignored) {
                    // keep the default colour
                }
            }
            linePaint.setColor(color);
            Path path = new Path();
            boolean started = false;
            for (int i = 0; i < values.length; i++) {
                float v = parse(values[i], Float.NaN);
                if (Float.isNaN(v)) {
                    continue;
                }
                float x = step * i + step / 2f;
                // The value is clamped to [min, max] so the line stays inside the plot. With
                // bottom 200, top 20 and range 0..100, v = 25 gives y = 200 − 180 × 0.25 = 155,
                // and v = 150 gives top.
                float y = bottom - (bottom - top) * (Math.max(min, Math.min(max, v)) - min) / (max - min);
                if (started) {
                    path.lineTo(x, y);
                } else {
                    path.moveTo(x, y);
                    started = true;
                }
                if (showTips) {
                    // The tip is drawn centred, and then the alignment is set back to LEFT, the
                    // Paint default.
                    yTextPaint.setTextAlign(Paint.Align.CENTER);
                    // Writes the raw value text plus the unit, 6 dp above the point.
                    canvas.drawText(values[i] + yAxisUnit, x, y - dp(6), yTextPaint);
                    yTextPaint.setTextAlign(Paint.Align.LEFT);
                }
            }
            canvas.drawPath(path, linePaint);
        }
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private float sp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, getResources().getDisplayMetrics());
    }
}
