/*
 * Draws one horizontal divider drawable under each visible list item and reserves its intrinsic
 * height below every item. The constructor stores the RecyclerView and a LinearLayoutManager,
 * reads the layout direction once, and loads the divider from the application context. onDraw
 * walks positions from the first visible item, resolves each one to a view through the
 * RecyclerView's current layout manager, and draws only when the stored direction is LTR.
 */
package com.tuya.smart.message.weiget.recycler;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.common.light.DrawableUtils;
import com.tuya.smart.message.R;
import com.tuya.smart.sdk.TuyaSdk;

public class ItemDecoration extends RecyclerView.ItemDecoration{
    public final RecyclerView mRecyclerView;
    public final LinearLayoutManager layoutManager;
    public final int layoutDirection;

    public final Drawable mMiddleDivider;

    public ItemDecoration(RecyclerView recyclerView, LinearLayoutManager llm) {
        mRecyclerView = recyclerView;
        layoutManager = llm;
        // The direction is read once here, so a later change to the layout direction does not
        // affect drawing.
        layoutDirection = mRecyclerView.getLayoutManager().getLayoutDirection();

        mMiddleDivider = DrawableUtils.getDrawable(TuyaSdk.getApplication(), R.drawable.personal_recycler_menu_decoration);
    }

    private void drawDrawable(Canvas c, Drawable drawable) {
        drawable.draw(c);
    }

    private void drawDrawableMiddle(Canvas c, View childView) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) childView.getLayoutParams();
        // The divider runs from the child's left edge to its right edge and starts below its
        // bottom margin, filling the space reserved in getItemOffsets.
        mMiddleDivider.setBounds(childView.getLeft(), childView.getBottom() + params.bottomMargin, childView.getRight(), childView.getBottom() + params.bottomMargin + mMiddleDivider.getIntrinsicHeight());
        drawDrawable(c, mMiddleDivider);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item, including the last, gets the bottom padding, so the list always ends with
        // one divider's worth of space.
        outRect.set(0, 0, 0, mMiddleDivider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView recyclerView, RecyclerView.State state) {
        super.onDraw(c, recyclerView, state);
        int first = layoutManager.findFirstVisibleItemPosition();
        // Positions first through first + childCount - 1 are probed; e.g. first 3 and 4 children
        // give positions 3 to 6. Any position with no laid-out view is skipped.
        int childCount = layoutManager.getChildCount();
        for (int position = 0;position < childCount;position ++){
            View childView = mRecyclerView.getLayoutManager().findViewByPosition(first + position);
            if (childView == null) {
                continue;
            }
            if (layoutDirection == View.LAYOUT_DIRECTION_LTR) {
                drawDrawableMiddle(c, childView);
            }
        }
    }
}
