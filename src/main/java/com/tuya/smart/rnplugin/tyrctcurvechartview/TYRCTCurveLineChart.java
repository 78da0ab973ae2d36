/*
 * Hosts a curve chart inside a horizontal scroll view, with a separate y-axis view beside it, all
 * taken from one inflated layout. Each public setter forwards a value to the chart, the axis view
 * or both, and color setters first parse the string with Color.parseColor. Item width, item count
 * and index can arrive in any order: each setter that changes one of them runs scrollTo and
 * setWidth again, and those act only once the values they need are positive. The temperature unit
 * also replaces the y labels with one of two fixed five-entry arrays.
 */
package com.tuya.smart.rnplugin.tyrctcurvechartview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.tuya.smart.rnplugin.tyrctcurvechartview.curveLineChart.CurveLineChart;
import com.tuya.smart.rnplugin.tyrctcurvechartview.curveLineChart.YAxisView;

@SuppressLint("NewApi")
public class TYRCTCurveLineChart extends LinearLayout {

    /**
     * Width of one x item, truncated to int by setXAxisWidth; it stays 0 until that call, which
     * blocks both scrolling and resizing.
     */
    public int mXAxisWidth;
    /**
     * Taken from the length of the last x title array.
     */
    public int mXAxisNum;

    public HorizontalScrollView mScrollView;
    /**
     * Item to scroll to; 0 or a negative value never scrolls.
     */
    public int mIndex;
    public CurveLineChart mCurveLineChart;
    public YAxisView mYAxisView;

    public TYRCTCurveLineChart(Context context) {
        super(context);
        init();
    }

    public TYRCTCurveLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TYRCTCurveLineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public TYRCTCurveLineChart(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        LayoutInflater mLayoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the root's layout attributes from XML are not applied and
        // addView gives it this LinearLayout's default params.
        View mView = mLayoutInflater.inflate(R.layout.panel_curve_linechart, null, false);
        mScrollView = (HorizontalScrollView) mView.findViewById(R.id.scrollView);
        mCurveLineChart = (CurveLineChart) mView.findViewById(R.id.curveLineChart);
        mYAxisView = (YAxisView) mView.findViewById(R.id.yAxisView);
        addView(mView);
    }

    /**
     * Labels run from top to bottom in descending order, five per unit, in steps of 1.8 for
     * Celsius (42.2 to 35.0) and 3.3 for Fahrenheit (108.2 to 95.0).
     */
    public String[] yAXisStrC = {"42.2", "40.4", "38.6", "36.8", "35.0"};
    public String[] yAXisStrF = {"108.2", "104.9", "101.6", "98.3", "95.0"};


    /**
     * Does nothing until index, item width and item count are all positive, so index 0 leaves the
     * scroll position unchanged. It is posted so the scroll runs after the pending layout.
     * Example: width 60 and index 5 give an offset of 300, the left edge of item 5.
     */
    private void scrollTo() {
        if (mIndex > 0 && mXAxisWidth > 0 && mXAxisNum > 0) {
            mScrollView.post(new Runnable() {
                @Override
                public void run() {
                    int w = mXAxisWidth * mIndex;
                    mScrollView.scrollTo(w, 0);
                }
            });
        }
    }

    /**
     * Sets only the chart's total width; the scroll view provides the scrolling. Example: width 60
     * and 24 titles give 1440.
     */
    private void setWidth() {
        if (mXAxisWidth > 0 && mXAxisNum > 0) {
            int width = mXAxisWidth * mXAxisNum;
            mCurveLineChart.setWidth(width);
        }
    }

    public void setHighFeverColorOpacity(float opacity) {
        mYAxisView.setHighFeverColorOpacity(opacity);
    }

    /**
     * Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
     * IllegalArgumentException for strings it cannot parse, so every color setter here fails the
     * same way.
     */
    public void setHighFeverTempAreaColor(String color) {
        mYAxisView.setHighFeverTempAreaColor(Color.parseColor(color));
    }

    public void setIndex(int index) {
        mIndex = index;
        scrollTo();
    }

    /**
     * Both views get the unit, then the y labels are overwritten with the matching fixed array, so
     * any labels set earlier are lost; calling setYAxisTitleArray afterwards sets custom labels
     * again.
     */
    public void setIsCentigrade(boolean centigrade) {
        mCurveLineChart.setIsentigrade(centigrade);
        mYAxisView.setIsentigrade(centigrade);
        if (centigrade) {
            setYAxisTitleArray(yAXisStrC);
        } else {
            setYAxisTitleArray(yAXisStrF);
        }
    }

    public void setLowFeverColorOpacity(float opacity) {
        mYAxisView.setLowFeverColorOpacity(opacity);
    }

    public void setLowFeverTempAreaColor(String color) {
        mYAxisView.setLowFeverTempAreaColor(Color.parseColor(color));
    }

    public void setNormalTempAreaColor(String color) {
        mYAxisView.setNormalTempAreaColor(Color.parseColor(color));
    }

    public void setNormalTempColorOpacity(float opacity) {
        mYAxisView.setNormalTempColorOpacity(opacity);
    }

    public void setPointArray(String[] pointArray) {
        mCurveLineChart.setPoints(pointArray);
    }

    public void setPointColor(String color) {
        mCurveLineChart.setPointColor(Color.parseColor(color));
    }

    public void setPointTextFontSize(float fontSize) {
        mCurveLineChart.setPointFontSize(fontSize);
    }

    /**
     * Storing the count and rerunning scrollTo and setWidth lets the title array arrive before or
     * after the width and index.
     */
    public void setXAxisTitleArray(String[] titleArray) {
        mCurveLineChart.setXItem(titleArray);
        mXAxisNum = titleArray.length;
        scrollTo();
        setWidth();
    }

    public void setXAxisWidth(float width) {
        // The fraction is dropped, so 59.9 becomes 59 before it is used in any product.
        mXAxisWidth = (int) width;
        scrollTo();
        setWidth();
    }

    public void setXTextColor(String color) {
        mCurveLineChart.setXAxisTextColor(Color.parseColor(color));
    }

    public void setXTextFontSize(float fontSize) {
        mCurveLineChart.setXAxisFontSize(fontSize);
    }

    /**
     * The chart and the axis view are given the same height, truncated to int.
     */
    public void setYAxisHeight(float height) {
        mCurveLineChart.setHeight((int) height);
        mYAxisView.setHeight((int) height);
    }

    /**
     * The chart and the axis view receive the same labels.
     */
    public void setYAxisTitleArray(String[] titleArray) {
        mCurveLineChart.setYItem(titleArray);
        mYAxisView.setYItem(titleArray);
    }

    /**
     * Only the axis view receives the y text color, while setYTextFontSize updates both views.
     */
    public void setYTextColor(String color) {
        mYAxisView.setYAxisTextColor(Color.parseColor(color));
    }

    public void setYTextFontSize(float fontSize) {
        mCurveLineChart.setYAxisFontSize(fontSize);
        mYAxisView.setYAxisFontSize(fontSize);
    }

    public void setmPointHighFeverTextColor(String color) {
        mCurveLineChart.setmPointHighFeverTextColor(Color.parseColor(color));
    }

    public void setmPointLowFeverTextColor(String color) {
        mCurveLineChart.setmPointLowFeverTextColor(Color.parseColor(color));
    }

    public void setmPointNormalTextColor(String color) {
        mCurveLineChart.setmPointNormalTextColor(Color.parseColor(color));
    }

    public void setmPointOtherTextColor(String color) {
        mCurveLineChart.setmPointOtherTextColor(Color.parseColor(color));
    }

    /**
     * The number is passed to the chart unchanged.
     */
    public void setmXAxisIntervalNum(int num) {
        mCurveLineChart.setxIntervalNum(num);
    }
}
