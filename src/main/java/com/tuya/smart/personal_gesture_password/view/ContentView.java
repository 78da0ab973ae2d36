package com.tuya.smart.personal_gesture_password.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tuya.smart.common.light.GesturePoint;
import com.tuya.smart.common.light.DensityUtils;
import com.tuya.smart.personal_gesture_password.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out nine gesture-password cells in a 3×3 grid and hands each cell's bounds, as a
 * GesturePoint, to a Drawl that draws the gesture lines. The grid side is the screen width minus
 * one sixth of it, split into three columns. Each cell is inset by a sixth of cellWidth on every
 * side. For example, a width of 1080 gives 900, a cellWidth of 300 and an inset of 50, so cell 0
 * spans 50..250 and the centre cell spans 350..550. setParentView must be called to put the Drawl
 * and this grid into a parent.
 */
public class ContentView extends ViewGroup {

    /**
     * cellWidth and list must be ready before addChild reads them, and Drawl receives the list
     * only after it is filled.
     */
    public ContentView(Context context, Drawl.GestureCallBack gestureCallBack) {
        super(context);
        screenDispalyWidth = DensityUtils.getScreenWidth(context);
        screenDispalyWidth = screenDispalyWidth - screenDispalyWidth / BASE_NUM;
        cellWidth = screenDispalyWidth / ITEM_WIDTH_DIVIDE;
        list = new ArrayList<GesturePoint>();
        this.context = context;
        addChild();
        drawl = new Drawl(context, list, gestureCallBack);
    }

    /* total column*/
    public static final int ITEM_WIDTH_DIVIDE = 3;

    // the number for knock
    public static final int MAX_CHILD_COUNT = 9;

    public static final int ROW_COUNT = 3;

    /**
     * Divisor of the screen width for the part removed before the grid is sized.
     */
    public static final int BASE_NUM = 6;

    /**
     * Divisor of cellWidth that gives the inset on each side of a cell.
     */
    public static final int EXTRA_DIVIDE = 6;

    public Context context;
    // the width for every child view
    public int cellWidth;
    // the width for consummer the device's width
    public int screenDispalyWidth;
    // the list for the nine coordinate
    public List<GesturePoint> list;
    /* draw the line  */
    public Drawl drawl;

    private void addChild() {
        for (int i = 0; i < MAX_CHILD_COUNT; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setContentDescription(getContext().getString(R.string.auto_test_gesture_password_button));
            imageView.setBackgroundResource(R.drawable.personal_gesture_normal);
            addView(imageView);
            int row = i / 3;
            int column = i % 3;
            int left = column * cellWidth + cellWidth / EXTRA_DIVIDE;
            int top = row * cellWidth + cellWidth / EXTRA_DIVIDE;
            int right = column * cellWidth + cellWidth - cellWidth / EXTRA_DIVIDE;
            int bottom = row * cellWidth + cellWidth - cellWidth / EXTRA_DIVIDE;
            // The number passed is i + 1, so points are numbered 1 to 9 in row-major order.
            GesturePoint point = new GesturePoint(left, right, top, bottom, imageView, i + 1);
            list.add(point);
        }
    }

    public void clearScreen() {
        drawl.clearScreen();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            int row = i / 3;
            int column = i % 3;
            View view = getChildAt(i);
            view.layout(column * cellWidth + cellWidth / EXTRA_DIVIDE,
                    row * cellWidth + cellWidth / EXTRA_DIVIDE,
                    column * cellWidth + cellWidth - cellWidth / EXTRA_DIVIDE,
                    row * cellWidth + cellWidth - cellWidth / EXTRA_DIVIDE);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's specs go unchanged to each child; onLayout then sets every child's bounds
        // explicitly, whatever size it measured.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            childAt.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setInputError() {
        drawl.setError();
    }

    public void setParentView(ViewGroup parentView) {
        // Both views get a square of side screenDispalyWidth. The Drawl is added first, so this
        // grid is drawn above it.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(screenDispalyWidth, screenDispalyWidth);
        this.setLayoutParams(layoutParams);
        drawl.setLayoutParams(layoutParams);
        parentView.addView(drawl);
        parentView.addView(this);
    }
}
