/*
 * Gives items in a grid RecyclerView a full outer margin at the list's edges and half a margin on
 * each side toward their neighbours, so two adjacent items end up one full gap apart. Items that
 * span every column get only top and bottom spacing; other items also get left and right spacing
 * from their column.
 */
package com.tuya.smart.scene_list_ui.weight;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.common.light.DensityUtils;

public class SceneGridItemDecoration extends RecyclerView.ItemDecoration {
    public Context mContext;
    public int mSpace;
    /**
     * The gap is 10dp converted to pixels once, when the decoration is built.
     */
    public SceneGridItemDecoration(Context context) {
        this.mContext = context;
        mSpace = DensityUtils.dp2px(mContext, 10.0F);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The cast requires the RecyclerView to use a GridLayoutManager.
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        int position = parent.getChildAdapterPosition(view);
        int childCount = layoutManager.getItemCount();
        int spanCount = layoutManager.getSpanCount();
        int column = layoutManager.getSpanSizeLookup().getSpanIndex(position, spanCount);
        int spanSize = layoutManager.getSpanSizeLookup().getSpanSize(position);
        // Integer halving truncates: a 25px gap gives 12px per side, so neighbours end up 24px
        // apart.
        int halfSpace = mSpace/2;
        if(spanSize == spanCount){
            outRect.top = position == 0 ? mSpace : halfSpace;
            // The pre-decrement turns the item count into the last index; with 8 items, index 7
            // gets the full bottom gap.
            outRect.bottom = position == --childCount ? mSpace : halfSpace;
        }else{
            // Items per row, judged only from item 0's span size; with 4 spans and span size 2
            // this is 2, so positions 0 and 1 get the full top gap.
            int colum = spanCount / layoutManager.getSpanSizeLookup().getSpanSize(0);
            // The same idea for the last row, judged from the last item's span; 8 items at 2 per
            // row give full bottom gaps to positions 6 and 7.
            int lastCol = spanCount / layoutManager.getSpanSizeLookup().getSpanSize(childCount - 1);
            int top = position < colum ? mSpace : halfSpace;
            int bottom = position >= childCount - lastCol ? mSpace : halfSpace;
            // Column 0 is on the left edge, a span ending at spanCount is on the right edge, and
            // anything else is interior.
            if(column == 0){
                outRect.top = top;
                outRect.bottom = bottom;
                outRect.left = mSpace;
                outRect.right = halfSpace;
            }else if(column + spanSize == spanCount){
                outRect.top = top;
                outRect.bottom = bottom;
                outRect.left = halfSpace;
                outRect.right = mSpace;
            }else {
                outRect.top = top;
                outRect.bottom = bottom;
                outRect.left = halfSpace;
                outRect.right = halfSpace;
            }
        }
    }
}
