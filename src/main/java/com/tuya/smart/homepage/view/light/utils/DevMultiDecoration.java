/*
 * Spaces RecyclerView items by giving each item half the horizontal gap on its left and right and
 * the full vertical gap above it, with no bottom offset.
 */
package com.tuya.smart.homepage.view.light.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DevMultiDecoration extends RecyclerView.ItemDecoration {
    public int vertical;
    public int horizontal;
    public DevMultiDecoration(int vertical, int horizontal) {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 获取view的布局位置
        int position = parent.getChildLayoutPosition(view);
        // Halving per side makes two neighbours add up to the full gap; integer division drops the
        // remainder, so a gap of 5 gives 2 per side.
        outRect.left = horizontal / 2;
        outRect.right = horizontal / 2;
        if (position == 0 || position == 1) {
            outRect.top = vertical ;
        } else {
            // item之间的offset
            outRect.top = vertical;
        }
        outRect.bottom =0;
    }
}
