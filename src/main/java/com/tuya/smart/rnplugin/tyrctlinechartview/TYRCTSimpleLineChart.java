/*
 * Shows a line chart in a horizontal scroll view with a separate y-axis view, while the chart's
 * own y axis is hidden. Setters forward values to the chart, the axis view or both. Item width is
 * treated as dp: scrolling converts it to pixels, and the chart width is at least the screen width
 * in dp. As in the curve chart wrapper, width, count and index can arrive in any order, because
 * scrollTo and setWidth run again after each one changes.
 */
package com.tuya.smart.rnplugin.tyrctlinechartview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.tuya.smart.uispecs.component.simpleLineChart.SimpleLineChart;
import com.tuya.smart.uispecs.component.simpleLineChart.YAxisView;

@SuppressLint("NewApi")
public class TYRCTSimpleLineChart extends LinearLayout {

    public int mXAxisWidth;
    public int mXAxisNum;

    public HorizontalScrollView mScrollView;
    public int mIndex;
    public SimpleLineChart mSimpleLineChart;
    public YAxisView mYAxisView;

    public TYRCTSimpleLineChart(Context context) {
        super(context);
        init();
    }

    public TYRCTSimpleLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TYRCTSimpleLineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public TYRCTSimpleLineChart(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        LayoutInflater mLayoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mView = mLayoutInflater.inflate(R.layout.panel_simple_linechat, null, false);
        mScrollView = (HorizontalScrollView) mView.findViewById(R.id.scrollView);
        mSimpleLineChart = (SimpleLineChart) mView.findViewById(R.id.simpleLineChart);
        mYAxisView = (YAxisView) mView.findViewById(R.id.yAxisView);
        // The separate YAxisView draws the labels, so the chart's own axis is switched off.
        mSimpleLineChart.setYAxisIsShow(false);
        addView(mView);
    }

    /**
     * Does nothing until index, item width and count are all positive. It is posted so it runs
     * after layout. Example: width 40, index 3 gives 120, converted from dp to pixels.
     */
    private void scrollTo() {
        if (mIndex > 0 && mXAxisWidth > 0 && mXAxisNum > 0) {
            mScrollView.post(new Runnable() {
                @Override
                public void run() {
                    // Example: width 40 and index 3 at density 3.0 give 360 pixels; the cast
                    // truncates any fraction.
                    int w = (int) (mXAxisWidth * mIndex * getContext().getResources().getDisplayMetrics().density);
                    mScrollView.scrollTo(w, 0);
                }
            });
        }
    }


    private void setWidth() {
        if (mXAxisWidth > 0 && mXAxisNum > 0) {
            // Screen width in dp, for example 1080 pixels at density 3.0 gives 360.
            int scrollWidth = (int) (getContext().getResources().getDisplayMetrics().widthPixels / getContext().getResources().getDisplayMetrics().density);
            int chartWidth = mXAxisWidth * mXAxisNum;
            // The chart receives the item width as well as the total width.
            mSimpleLineChart.setXAxisintervalWidth(mXAxisWidth);
            // Example: width 40 with 5 titles gives 200, which is raised to 360 on that screen; 12
            // titles give 480, which is kept.
            mSimpleLineChart.setWidth(Math.max(chartWidth, scrollWidth));
        }
    }

    public void setIndex(int index) {
        mIndex = index;
        scrollTo();
    }

    public void setPointArray(String[] pointArray) {
        mSimpleLineChart.setPoints(pointArray);
    }

    public void setPointColor(String color) {
        mSimpleLineChart.setPointColor(Color.parseColor(color));
    }

    public void setPointTextColor(String color) {
        mSimpleLineChart.setPointTextColor(Color.parseColor(color));
    }

    public void setPointTextFontSize(float fontSize) {
        mSimpleLineChart.setPointFontSize(fontSize);
    }

    public void setShadowColor(String color) {
        mSimpleLineChart.setShadowColor(Color.parseColor(color));
    }

    public void setShadowColorOpacity(float opacity) {
        mSimpleLineChart.setShadowColorOpacity(opacity);
    }

    /**
     * Storing the count and rerunning scrollTo and setWidth lets the title array arrive before or
     * after the width and index.
     */
    public void setXAxisTitleArray(String[] titleArray) {
        mSimpleLineChart.setXItem(titleArray);
        mXAxisNum = titleArray.length;
        scrollTo();
        setWidth();
    }

    /**
     * The fraction is dropped before the width is multiplied by the count or index.
     */
    public void setXAxisWidth(float width) {
        mXAxisWidth = (int) width;
        scrollTo();
        setWidth();
    }

    public void setXTextColor(String color) {
        mSimpleLineChart.setXAxisTextColor(Color.parseColor(color));
    }

    public void setXTextFontSize(float fontSize) {
        mSimpleLineChart.setXAxisFontSize(fontSize);
    }

    public void setYAxisHeight(float height) {
        mSimpleLineChart.setHeight((int) height);
        mYAxisView.setHeight((int) height);
    }

    /**
     * The maximum goes to both views, so the chart and its labels use the same top value.
     */
    public void setYAxisMax(float max) {
        mSimpleLineChart.setYAxisMax(max);
        mYAxisView.setYAxisMax(max);
    }

    /**
     * The chart and the axis view get the same count.
     */
    public void setYAxisNum(int yAxisNum) {
        mSimpleLineChart.setYAxisNum(yAxisNum);
        mYAxisView.setYAxisNum(yAxisNum);
    }

    public void setYTextColor(String color) {
        mYAxisView.setYAxisTextColor(Color.parseColor(color));
    }

    /**
     * Only the axis view receives the y font size.
     */
    public void setYTextFontSize(float fontSize) {
        mYAxisView.setYAxisFontSize(fontSize);
    }

}
