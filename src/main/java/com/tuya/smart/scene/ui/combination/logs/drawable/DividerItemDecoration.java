/*
 * Draws a thin line under every visible RecyclerView child but reserves space for it below the
 * first item only. getItemOffsets adds the gap under adapter position 0, while onDraw paints a
 * HEIGHT-tall rectangle with mPaint beneath each child before the children themselves are drawn.
 */
package com.tuya.smart.scene.ui.combination.logs.drawable;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.common.light.DensityUtils;
import com.tuya.smart.common.light.ServiceLocator3;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public Paint mPaint;
    /**
     * Half a dp in pixels, computed once when the class loads, so the application must be
     * available by then.
     */
    public static final int HEIGHT = DensityUtils.dp2px(ServiceLocator3.getApplication(), 0.5F);

    public DividerItemDecoration() {
        mPaint = new Paint();
        mPaint.setColor(0x0E181A1C);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // A child with no adapter position, such as one being removed, gets NO_POSITION and so no
        // offset.
        final int adapterPosition = parent.getChildAdapterPosition(view);
        if (adapterPosition == 0) {
            outRect.set(0, 0, 0, HEIGHT);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) child.getLayoutParams();

            // The line spans the parent's width inside its horizontal padding, not the child's own
            // bounds.
            final int left = parent.getPaddingLeft();
            final int right = parent.getWidth() - parent.getPaddingRight();

            // Placed right under the child's bottom margin and shifted by its translation, so the
            // line follows item animations.
            final int top = child.getBottom() + params.bottomMargin +
                    Math.round(ViewCompat.getTranslationY(child));
            final int bottom = top + HEIGHT;
            c.drawRect(left, top, right, bottom, mPaint);
        }
    }
}
