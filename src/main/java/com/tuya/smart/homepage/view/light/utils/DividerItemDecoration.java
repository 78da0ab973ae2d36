/*
 * Draws a thin light grey line under every visible RecyclerView child and reserves room for that
 * line only below the first adapter item. getItemOffsets sets the space and onDraw paints the
 * lines beneath the children.
 */
package com.tuya.smart.homepage.view.light.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.common.light.DensityUtils;
import com.tuya.smart.common.light.ServiceLocator3;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {



    /**
     * Half a dp converted to pixels once, when the class loads, so the application from
     * ServiceLocator3 must already be available by then.
     */
    public static final int HEIGHT = DensityUtils.dip2px(ServiceLocator3.getApplication(), 0.5f);


    public Paint mPaint;


    public DividerItemDecoration() {
        mPaint = new Paint();
        // Opaque light grey in ARGB form.
        mPaint.setColor(0xFFF2F2F2);
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int itemPosition = parent.getChildAdapterPosition(view);
        // Only adapter position 0 gets a bottom gap of HEIGHT; every other item keeps the offsets
        // set by the base class.
        if (itemPosition == 0) {
            outRect.set(0, 0, 0, HEIGHT);
        }
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = parent.getPaddingLeft();
            // The line sits just below the child's bottom margin and follows its translationY, so
            // it moves with items that are animating.
            int top = child.getBottom() + layoutParams.bottomMargin + Math.round(ViewCompat.getTranslationY(child));
            int right = parent.getWidth() - parent.getPaddingRight();
            int bottom = top + HEIGHT;
            c.drawRect(left, top, right, bottom, mPaint);
        }
    }
}
