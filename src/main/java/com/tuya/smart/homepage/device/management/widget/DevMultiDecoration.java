package com.tuya.smart.homepage.device.management.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Splits the horizontal gap evenly between both sides of every item and puts the full vertical gap
 * above each item, with none below.
 */
public class DevMultiDecoration extends RecyclerView.ItemDecoration {

    public int vertical;
    public int horizontal;

    public DevMultiDecoration(int vertical, int horizontal) {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }

    /**
     * @param view    the view will be set space
     * @param parent  parent view
     * @param state   current view state
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildLayoutPosition(view);
        // Integer halving drops the odd pixel, e.g. horizontal 9 gives 4 per side, so two
        // neighbours are 8 apart.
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
