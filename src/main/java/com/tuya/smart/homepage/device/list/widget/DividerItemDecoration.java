/*
 * Draws a thin bar in the theme's divider color under each visible RecyclerView child, and
 * reserves room for that bar only under the first item. HEIGHT is 0.5 dp converted to pixels once,
 * when the class loads, using the application context. mPaint gets its color once, in the
 * constructor, so a later theme change does not reach an existing instance.
 */
package com.tuya.smart.homepage.device.list.widget;

import com.tuya.smart.common.light.ServiceLocator3;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.common.light.DensityUtils;
import com.tuya.smart.common.light.ThemeColorTokens;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HEIGHT = DensityUtils.dp2px(ServiceLocator3.getApplication(), 0.5f);
    public Paint mPaint;

    public DividerItemDecoration() {
        mPaint = new Paint();
        mPaint.setColor(ThemeColorTokens.instance.getDividerColor());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view); // current view position of recyclerview
        if (position == 0) {
            // Only adapter position 0 gets space reserved below it; for every other item the
            // offsets set by super are kept.
            outRect.set(0, 0, 0, HEIGHT);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            // The top edge sits below the bottom margin and is shifted by translationY, so the bar
            // follows an item while an animation moves it.
            int top = view.getBottom() + layoutParams.bottomMargin + Math.round(ViewCompat.getTranslationY(view));
            int bottom = top + HEIGHT;
            c.drawRect(left, top, right, bottom, mPaint);//draw height line
        }
    }
}
