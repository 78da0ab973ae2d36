/*
 * Draws a divider drawable below and to the right of each attached RecyclerView child, but
 * reserves layout space for it only under the last adapter item. onDraw runs drawHorizontal and
 * then drawVertical over the same children. Both reuse the single mDivider and reset its bounds
 * before each draw, so each call to draw uses only the bounds set just before it.
 */
package com.tuya.smart.message.weiget.recycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.message.R;

public class BottomItemDecoration extends RecyclerView.ItemDecoration {
    //分隔线
    public Drawable mDivider;
    //绘制的区域
    public final Rect mBounds = new Rect();


    public BottomItemDecoration(Context context) {
        //从资源中获取分隔线
        mDivider = ContextCompat.getDrawable(context, R.drawable.personal_recycler_decoration);
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The horizontal strip is widened by the divider's intrinsic width so it also covers
            // the corner under the vertical strip; e.g. right 300, rightMargin 0 and width 2 give
            // right 302.
            final int left = child.getLeft() - params.leftMargin;
            final int right = child.getRight() + params.rightMargin
                    + mDivider.getIntrinsicWidth();
            // The strip starts just below the child's bottom margin and is exactly one intrinsic
            // height tall.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            // The vertical strip starts just past the child's right margin and spans the child's
            // full height, including its top and bottom margins.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDivider.getIntrinsicWidth();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }


    /**
     * 设置itemView偏移量
     */
    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {

        // Assumes an adapter is attached; with 5 items lastItemIndex is 4 and only position 4 gets
        // padding, while an empty adapter gives -1, which no position matches.
        int lastItemIndex = parent.getAdapter().getItemCount() - 1;
        int isLastItem = (lastItemIndex) == itemPosition ? 1 : 0;
        if (isLastItem == 1) {   // 只给最后一项设置底部偏移值
            // Items other than the last leave outRect as RecyclerView passed it, which
            // RecyclerView zeroes before each decoration call.
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        }
    }


    /**
     * 绘制分割线
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The vertical strips are drawn after the horizontal ones, so where they meet the vertical
        // strip is painted on top.
        drawHorizontal(c, parent);
        drawVertical(c, parent);
    }

}
