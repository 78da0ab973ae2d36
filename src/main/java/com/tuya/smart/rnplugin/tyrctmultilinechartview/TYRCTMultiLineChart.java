/*
 * Wraps a horizontally scrolling MultiLineChart and a separate YAxisView in one LinearLayout, and
 * forwards each styling or data setter to the chart, to the axis view, or to both. Axis line
 * color, Y text color, font sizes, the Y axis height and the title arrays go to both views so the
 * fixed axis matches the scrolling chart. setIndex and setXAxisPerWidth each store a value and
 * then call scrollTo. No scroll happens until both values are positive, so the two props may
 * arrive in either order.
 */
package com.tuya.smart.rnplugin.tyrctmultilinechartview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.tuya.smart.common.light.ScreenUtil;
import com.tuya.smart.uispecs.component.multiLineChart.MultiLineChart;
import com.tuya.smart.uispecs.component.multiLineChart.YAxisView;

import java.util.Map;

@SuppressLint("NewApi")
public class TYRCTMultiLineChart extends LinearLayout {

    public MultiLineChart mChart;

    public HorizontalScrollView mScrollView;

    public YAxisView mYAxisView;

    /**
     * Selected x position from setIndex; only values above 0 trigger a scroll.
     */
    public int mIndex;

    /**
     * Width of one x step, kept here for scrollTo as well as passed to the chart; scrollTo treats
     * it as dp.
     */
    public float mXAxisPerWidth;

    public TYRCTMultiLineChart(Context context, AttributeSet attrs, int defStyleAttr,
                               int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public TYRCTMultiLineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public TYRCTMultiLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TYRCTMultiLineChart(Context context) {
        super(context);
        init();
    }

    /**
     * Every constructor calls this, so the child views are always looked up and attached before
     * any setter can reach them.
     */
    private void init() {
        LayoutInflater mInflater = ((LayoutInflater) (getContext().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE)));
        // Inflated with a null root, so the XML root's layout params are ignored and addView gives
        // the child default LinearLayout params.
        View view = mInflater.inflate(R.layout.multi_linechat, null, false);
        mScrollView = (HorizontalScrollView) view.findViewById(R.id.scrollView);
        mChart = (MultiLineChart) view.findViewById(R.id.lineChart);
        mYAxisView = (YAxisView) view.findViewById(R.id.yAxisView);
        addView(view);
    }

    public void setAxisLineColor(String axisLineColor) {
        // Color.parseColor throws IllegalArgumentException on an unparseable string; since the
        // chart is updated first, a bad value fails before either view changes.
        mChart.setAxisLineColor(Color.parseColor(axisLineColor));
        mYAxisView.setAxisLineColor(Color.parseColor(axisLineColor));
    }

    public void setGridColor(String gridColor) {
        mChart.setGridColor(Color.parseColor(gridColor));
    }

    public void setIndex(int index) {
        mIndex = index;
        scrollTo();
    }

    public void setIsShowGrid(boolean isShow) {
        mChart.setIsShowGrid(isShow);
    }

    public void setIsShowTips(boolean isShow) {
        mChart.setIsShowTips(isShow);
    }

    public void setPointsColorMap(Map<String, String> map) {
        mChart.setPointsColorMap(map);
    }

    public void setPointsMap(Map<String, String[]> map) {
        mChart.setPointsMap(map);
    }

    public void setXAxisInterval(int xAxisInterval) {
        mChart.setXAxisInterval(xAxisInterval);
    }

    public void setXAxisPerWidth(float xAxisPerWidth) {
        mChart.setXAxisPerWidth(xAxisPerWidth);
        // Stored so the posted scroll can read it later; the chart keeps its own copy.
        mXAxisPerWidth = xAxisPerWidth;
        scrollTo();
    }

    public void setXAxisTitleArray(String[] xAxisTitleArray) {
        mChart.setXItem(xAxisTitleArray);
        mYAxisView.setXItem(xAxisTitleArray);
    }

    public void setXAxisWidth(float xAxisWidth) {
        mChart.setWidth(xAxisWidth);
    }

    public void setXTextColor(String xTextColor) {
        mChart.setXAxisTextColor(Color.parseColor(xTextColor));
    }

    public void setXTextFontSize(float xTextFontSize) {
        mChart.setXAxisFontSize(xTextFontSize);
        mYAxisView.setXAxisFontSize(xTextFontSize);
    }

    public void setYAxisHeight(float yAxisHeight) {
        mChart.setHeight(yAxisHeight);
        mYAxisView.setHeight(yAxisHeight);
    }

    public void setYAxisTitleArray(String[] yAxisTitleArray) {
        mChart.setYItem(yAxisTitleArray);
        // Only this setter asks for a new layout; the other setters rely on the chart views to
        // redraw themselves.
        mChart.requestLayout();
        mYAxisView.setYItem(yAxisTitleArray);
        mYAxisView.requestLayout();
    }

    public void setYAxisUnit(String yAxisUnit) {
        mChart.setYAxisUnit(yAxisUnit);
    }

    public void setYTextColor(String yTextColor) {
        mChart.setYAxisTextColor(Color.parseColor(yTextColor));
        mYAxisView.setYAxisTextColor(Color.parseColor(yTextColor));
    }

    public void setYTextFontSize(float yTextFontSize) {
        mChart.setYAxisFontSize(yTextFontSize);
        mYAxisView.setYAxisFontSize(yTextFontSize);
    }

    // Scrolls so that the item before the selected index starts at the left edge.
    private void scrollTo() {
        // An index of 0 or a width not yet set (0) skips scrolling entirely.
        if (mIndex > 0 && mXAxisPerWidth > 0) {
            // The scroll runs later on the view's queue and reads both fields when it runs, so it
            // uses whichever values are current by then.
            mScrollView.post(new Runnable() {
                @Override
                public void run() {
                    // With a width of 40 and an index of 3, this gives 40 × 2 = 80, and dpToPx
                    // turns 80 dp into pixels.
                    float scrollX = mXAxisPerWidth * (mIndex - 1);
                    mScrollView.scrollTo(ScreenUtil.dpToPx(getContext(), scrollX), 0);
                }
            });
        }
    }
}
