/*
 * Lays out nine node images in a three-by-three grid inside a square and records a GesturePoint
 * with each node's bounds. The grid cell size d comes from onMeasure, and the first onLayout uses
 * it to create the nodes and points. Every layout then hands the points to the Drawl. That Drawl
 * is created only by getDrawl, and onLayout, clearScreen, setGestureCallBack and setInputError
 * read the field directly, so getDrawl must run before any of them.
 */
package com.tuya.smart.rnplugin.tyrctgesturelockviewmanager.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tuya.smart.common.light.GesturePoint;
import com.tuya.smart.rnplugin.tyrctgesturelockviewmanager.R;

import java.util.ArrayList;
import java.util.List;

public class ContentView extends ViewGroup {

    /**
     * Node i sits at row i / 3 and column i % 3.
     */
    public static final int MAX_CHILD_COUNT = 9;

    public static final int ROW_COUNT = 3;

    public static final int ITEM_WIDTH_DIVIDE = 3;

    public static final int BASE_NUM = 6;

    /**
     * Each node is inset by d / 6 on every side of its cell. Example: d = 300 gives an inset of
     * 50, so node 4 (row 1, column 1) spans 350 to 550 on both axes.
     */
    public static final int EXTRA_DIVIDE = 6;

    public Drawl getDrawl() {
        if (drawl == null) {
            drawl = new Drawl(getContext());
        }
        return drawl;
    }

    public Drawl drawl;

    // size of one grid cell, a third of the measured width
    public int d;

    public List<GesturePoint> mPoints = new ArrayList<>();

    public ContentView(Context context) {
        super(context);
    }

    /**
     * Needs d from a completed measure, because each node's bounds are computed from it when the
     * node is created.
     */
    private void addChildes() {
        for (int i = 0; i < MAX_CHILD_COUNT; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setBackgroundResource(R.drawable.personal_gesture_node_normal);
            addView(imageView);
            int row = i / ROW_COUNT;
            int column = i % ROW_COUNT;
            int left = d * column + d / EXTRA_DIVIDE;
            int top = d * row + d / EXTRA_DIVIDE;
            int right = d * column + d - d / EXTRA_DIVIDE;
            int bottom = d * row + d - d / EXTRA_DIVIDE;
            // GesturePoint takes its bounds as left, right, top, bottom, not in View.layout order.
            GesturePoint point = new GesturePoint(left, right, top, bottom, imageView, i);
            mPoints.add(point);
        }
    }

    public void clearScreen() {
        drawl.clearScreen();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // The nodes are created only on the first layout; later layouts reuse the same nine points
        // and views.
        if (mPoints == null || mPoints.isEmpty()) {
            addChildes();
        }
        drawl.setPoints(mPoints);
        // Uses the same cell formula as addChildes, so each view lines up with the bounds stored
        // in its point.
        for (int i = 0; i < getChildCount(); i++) {
            int row = i / ROW_COUNT;
            int column = i % ROW_COUNT;
            View child = getChildAt(i);
            child.layout(d * column + d / EXTRA_DIVIDE, d * row + d / EXTRA_DIVIDE, d * column + d - d / EXTRA_DIVIDE, d * row + d - d / EXTRA_DIVIDE);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            // Each child gets the width spec for both dimensions.
            childAt.measure(widthMeasureSpec, widthMeasureSpec);
        }
        int size = MeasureSpec.getSize(widthMeasureSpec);
        // Integer division drops the remainder: a width of 1000 gives d = 333, leaving 1 pixel
        // unused.
        d = getMeasuredWidth() / ITEM_WIDTH_DIVIDE;
        if (drawl != null) {
            drawl.measure(widthMeasureSpec, widthMeasureSpec);
        }
        // Both sides are set from the width spec, so the height spec is ignored.
        setMeasuredDimension(size, size);
    }

    public void setGestureCallBack(Drawl.GestureCallBack gestureCallBack) {
        drawl.setGestureCallBack(gestureCallBack);
    }

    public void setInputError(){
        drawl.setError();
    }
}
