/*
 * Computes per-item offsets for a grid with mSpanCount columns, splitting mSpacing across columns
 * so each column keeps the same usable width. With mIncludeEdge the outer edges also get a full
 * spacing and every item gets bottom spacing. Without it only inner gaps are added, and the last
 * item gets extra footer spacing below it.
 */
package com.tuya.smart.gallery.fragment.decoration;

import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GalleryItemDecoration extends RecyclerView.ItemDecoration {

    public int mSpacing;
    public int mSpanCount;
    public boolean mIncludeEdge;
    public Paint mPaint;
    public int mFooterSpacing;

    public GalleryItemDecoration(int spanCount, int spacing, int footerSpacing, boolean includeEdge) {
        mSpanCount = spanCount;
        mSpacing = spacing;
        mIncludeEdge = includeEdge;
        mFooterSpacing = footerSpacing;
        mPaint = new Paint();
        mPaint.setColor(0xFFFFFFFF);
        mPaint.setAntiAlias(true);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int total = parent.getAdapter().getItemCount();
        int column = position % mSpanCount; // item column

        if (mIncludeEdge) {
            // Example with 3 spans and spacing 30: columns 0, 1 and 2 get left/right of 30/10,
            // 20/20 and 10/30, so each column loses 40 and each inner gap sums to 30.
            outRect.left = mSpacing - column * mSpacing / mSpanCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * mSpacing / mSpanCount; // (column + 1) * ((1f / spanCount) * spacing)
            if (position < mSpanCount) { // top edge
                outRect.top = mSpacing;
            }
            outRect.bottom = mSpacing; // item bottom
        } else {
            // Example with 3 spans and spacing 30: left/right become 0/20, 10/10 and 20/0, so each
            // column loses 20 and each inner gap sums to 30.
            outRect.left = column * mSpacing / mSpanCount; // column * ((1f / spanCount) * spacing)
            outRect.right = mSpacing - (column + 1) * mSpacing / mSpanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
            // Only rows after the first get a top gap, so the first row sits flush with the top.
            if (position >= mSpanCount) {
                outRect.top = mSpacing; // item top
            }
            // total becomes the last adapter position, so only the very last item gets the footer
            // gap; the other items in that row get a bottom of 0.
            total -= 1;
            if (position == total) {
                outRect.bottom = mSpacing + mFooterSpacing;
            } else {
                outRect.bottom = 0;
            }
        }
    }
}
