/*
 * Draws a horizontal divider under each visible RecyclerView row except the adapter's last item,
 * spanning the parent's width inside its left and right padding. The drawable comes from a given
 * resource id or from the theme's list divider attribute, and onDraw sets its bounds and draws it
 * again for each child on every pass.
 */
package com.tuya.smart.gallery.fragment.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public class AlbumItemDecoration extends RecyclerView.ItemDecoration {

    public static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };
    public Drawable mDivider;

    /**
     * Custom divider will be used
     */
    public AlbumItemDecoration(Context context, int resId) {

        mDivider = ContextCompat.getDrawable(context, resId);
    }


    /**
     * Default divider will be used
     */
    public AlbumItemDecoration(Context context) {

        // ATTRS holds a single attribute, so index 0 is the theme's list divider; recycle releases
        // the TypedArray once the drawable has been read.
        final TypedArray ta = context.obtainStyledAttributes(ATTRS);
        mDivider = ta.getDrawable(0);
        ta.recycle();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            int index = parent.getChildAdapterPosition(child);

            RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts just below the child's bottom margin and is as tall as the
            // drawable's intrinsic height.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDivider.getIntrinsicHeight();

            mDivider.setBounds(left, top, right, bottom);
            // Skipping the final adapter position leaves no line under the last row; bounds are
            // still set for that child but nothing is drawn.
            if (index != parent.getAdapter().getItemCount() - 1) {
                mDivider.draw(c);
            }
        }
    }
}
