/*
 * Sets grid item spacing from mSpace, which is 10 dp. Outer top and bottom edges get the full
 * mSpace and inner edges get half. Columns are separated by half on each facing side. A full-width
 * item gets only vertical spacing. For other items, the first and last rows are found by dividing
 * the span count by the span size of the first and the last item.
 */
package com.tuya.smart.scene.ui.combination.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.common.light.DensityUtils;

public class SceneGridItemDecoration extends RecyclerView.ItemDecoration {

    public int mSpace;
    public Context mContext;

    public SceneGridItemDecoration(Context context) {
        mContext = context;
        mSpace = DensityUtils.dp2px(mContext, 10.0f);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        int position = parent.getChildAdapterPosition(view);
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        int itemCount = layoutManager.getItemCount();
        int spanCount = layoutManager.getSpanCount();
        // The column is the span index where the item starts, not its adapter position.
        int column = layoutManager.getSpanSizeLookup().getSpanIndex(position, spanCount); // 所在的列
        int unit = layoutManager.getSpanSizeLookup().getSpanSize(position);
        int half = mSpace / 2;

        // A full-width item at position 0 gets top = mSpace, and one at the last position gets
        // bottom = mSpace.
        if (unit == spanCount) {
            outRect.top = (position == 0) ? mSpace : half;
            outRect.bottom = (position == itemCount - 1) ? mSpace : half;
        } else {
            // Example: spanCount 4 with the first item spanning 2 gives 2 items in the first row,
            // so positions 0 and 1 get the full top space.
            int oneRowLimitCount = spanCount / layoutManager.getSpanSizeLookup().getSpanSize(0);  //第一个item的跨度
            int endRowLimitCount = spanCount / layoutManager.getSpanSizeLookup().getSpanSize(itemCount - 1);  //最后一个item的跨度
            int top = (position < oneRowLimitCount) ? mSpace : half;
            int bottom = (position >= (itemCount - endRowLimitCount)) ? mSpace : half;

            // Example: spanCount 3, unit 1. Column 0 gets only a right half, column 2 (2+1 == 3)
            // only a left half, and column 1 both halves.
            if (column == 0) {
                outRect.top = top;
                outRect.bottom = bottom;
                outRect.right = half;
            } else if (column + unit == spanCount) {
                outRect.top = top;
                outRect.bottom = bottom;
                outRect.left = half;
            } else {
                outRect.top = top;
                outRect.bottom = bottom;
                outRect.left = half;
                outRect.right = half;
            }
        }

    }
}
