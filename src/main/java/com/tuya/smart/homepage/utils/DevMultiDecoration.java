/*
 * Spaces list or grid items: each item gets half the horizontal gap on both sides and a full
 * vertical gap above it.
 */
package com.tuya.smart.homepage.utils;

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

    /**
     * 为view设置边距
     *
     * @param view    需要设置边距的view
     * @param parent  recycleview
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildLayoutPosition(view);
        // Neighbors add up to the whole gap: horizontal 20 gives 10 per side and 20 between items,
        // while an odd 15 gives 7 per side and 14 between.
        outRect.left = horizontal / 2;
        outRect.right = horizontal / 2;
        //first line view
        if (position == 0 || position == 1) {
            outRect.top = vertical;
        } else {
            outRect.top = vertical;
        }
        outRect.bottom = 0;
    }
}
