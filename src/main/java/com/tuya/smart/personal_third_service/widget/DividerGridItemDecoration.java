/*
 * Spaces the items of a grid-style RecyclerView, using the intrinsic width of a divider drawable
 * for the gap sizes. getItemOffsets reads the span count from the layout manager, then uses
 * position tests for first or last row and column to widen, shrink or zero each side's gap. Two
 * helpers use the same row and column tests to compute divider strips below and beside children.
 */
package com.tuya.smart.personal_third_service.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.tuya.smart.personal_third_service.R;

public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    public static final String TAG = "DividerItem";
    public Drawable mDivider;

    public DividerGridItemDecoration(Context context) {
        // The divider's intrinsic width sets every gap in getItemOffsets; a drawable without an
        // intrinsic size reports -1, which integer division by 3 or 2 turns into zero spacing.
        mDivider = ContextCompat.getDrawable(context, R.drawable.personal_recycler_decoration);
    }

    public final Rect mBounds = new Rect();


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    }

    /**
     * Each strip lies under a child, as wide as the child plus its side margins and as tall as the
     * divider's intrinsic height, starting below the bottom margin.
     */
    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final int col = getSpanCount(parent);
            // Children are visited in order, so reaching the first child of the last row ends the
            // loop and that row gets no strip underneath.
            if (isLastRaw(parent, i, col, childCount)) {
                return;
            }
            final View child = parent.getChildAt(i);
            final ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getLeft() - params.leftMargin;
            final int right = child.getRight() + params.rightMargin;
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
    }

    private void drawVertical(Canvas canvas, RecyclerView parent) {
        final int itemCount = parent.getChildCount();
        for (int i = 0; i < itemCount; i++) {
            final int spanCount = getSpanCount(parent);
            if (isLastColum(parent, i, spanCount, itemCount)) {

                return;
            }
            final View child = parent.getChildAt(i);
            final ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The strip sits just past the child's right margin; outside the last row it runs down
            // by a further divider width so it meets the horizontal strip below.
            final int top = child.getTop() - params.topMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            if (!isLastRaw(parent, i, spanCount, itemCount)) {//如果是最后一行，则不需要绘制底部
                bottom += mDivider.getIntrinsicWidth();
            }
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDivider.getIntrinsicWidth();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
    }

    /**
     * Returns -1 for any manager that is neither grid type; every position test checks the manager
     * type before using the span, so -1 never reaches a modulo.
     */
    private int getSpanCount(RecyclerView parent) {
        //列数
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    /**
     * 判断是否为最后一行
     */
    private boolean isLastRaw(RecyclerView parent, int pos, int spanCount, int childCount) {
        // In a grid, the items past the last full row form the last row, or the whole final row if
        // the count divides evenly: with span 3, 7 items mark position 6 only, and 6 items mark
        // positions 3 to 5. A vertical staggered grid applies the same rule. A horizontal one
        // marks each position whose next index is a multiple of the span.
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            int remainCount = childCount % spanCount;

            if (remainCount != 0) {
                childCount -= remainCount;

                if (pos >= childCount) {
                    return true;
                }
            } else {
                childCount -= spanCount;

                if (pos >= childCount) {
                    return true;
                }
            }

        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            @RecyclerView.Orientation int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if (pos >= childCount - (childCount % spanCount != 0 ? childCount % spanCount : spanCount)) {
                    return true;
                }
            } else {
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * With span 3, a grid or vertical staggered grid marks positions 2, 5 and 8. Horizontally,
     * positions from the count rounded down to a multiple of the span are last: 7 items with span
     * 3 mark only position 6, and 6 items mark none.
     */
    private boolean isLastColum(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            if ((pos + 1) % spanCount == 0) {//最后一列
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            @RecyclerView.Orientation int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if ((pos + 1) % spanCount == 0) {//最后一列
                    return true;
                }
            } else {
                childCount = childCount - childCount % spanCount;
                if (pos >= childCount)//如果是最后一列，则不需要绘制右边
                    return true;
            }
        }
        return false;
    }

    /**
     * A position is first column when its index is a multiple of the span, e.g. 0, 3 and 6 for
     * span 3. With span 1, (pos + 1) % 1 is never 1, so no item qualifies. The horizontal
     * staggered case reuses the last-column rule.
     */
    private boolean isFirstColum(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            if ((pos + 1) % spanCount == 1) {//头一列
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            @RecyclerView.Orientation int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if ((pos + 1) % spanCount == 1) {//头一列
                    return true;
                }
            } else {
                childCount = childCount - childCount % spanCount;
                if (pos >= childCount)
                    return true;
            }
        }
        return false;
    }

    /**
     * Only positions 0 to 2 count as the top row in either grid manager; spanCount and childCount
     * are not read.
     */
    private boolean isFirstRaw(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            if (pos >= 3) {
                return false;
            }
            return true;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            if (pos >= 3) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        int spanCount = getSpanCount(parent);
        int childCount = parent.getAdapter().getItemCount();
        // Side gaps are a third and vertical gaps half of the divider width, so a width of 30
        // gives 10 and 15. The first column then gets left 0 and right 20, the last column left 20
        // and right 0, and middle columns 10 and 10. With three columns each item gives up 20
        // pixels, so the cells stay equal.
        int left = mDivider.getIntrinsicWidth() / 3;
        int right = mDivider.getIntrinsicWidth() / 3;
        int top = mDivider.getIntrinsicWidth() / 2;
        int bottom = mDivider.getIntrinsicWidth() / 2;

        if (isFirstColum(parent, itemPosition, spanCount, childCount)) {
            right *= 2;
            left = 0;
        }
        // Dropping the top gap on the first row and the bottom gap on the last leaves no outer
        // vertical padding.
        if (isFirstRaw(parent, itemPosition, spanCount, childCount)) {
            top = 0;
        }

        if (isLastColum(parent, itemPosition, spanCount, childCount)) {
            left *= 2;
            right = 0;
        }
        if (isLastRaw(parent, itemPosition, spanCount, childCount)) {
            bottom = 0;
        }
        outRect.set(left, top, right, bottom);
    }


    /**
     * Later getItemOffsets calls take their sizes from this drawable's intrinsic width.
     */
    public void setDrawable(@NonNull Drawable drawable) {
        mDivider = drawable;
    }

}
