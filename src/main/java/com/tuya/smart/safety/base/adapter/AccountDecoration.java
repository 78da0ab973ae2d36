/*
 * RecyclerView item decoration that draws a divider below each row according to the row's
 * BorderBean. Middle rows get a full-width divider, thin-middle rows get one inset from the start,
 * and rows without a bean get none. getItemOffsets reserves space under each row equal to the
 * chosen drawable's intrinsic height, and onDraw paints into that space. Both drawables are loaded
 * once at construction, either from default resources or from ones the caller supplies. Dividers
 * are drawn only when the layout manager reported left-to-right direction at construction.
 */
package com.tuya.smart.safety.base.adapter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.common.light.DrawableUtils;
import com.tuya.smart.safety.R;
import com.tuya.smart.sdk.TuyaSdk;
import com.syteno.stencil.bean.BorderBean;

public class AccountDecoration  extends RecyclerView.ItemDecoration {

    public final RecyclerView mRecyclerView;
    public final LinearLayoutManager layoutManager;
    public final int layoutDirection;
    public final com.syteno.stencil.adapter.MenuList2Adapter mAdapter;

    public final Drawable mThinMiddleDivider;
    public final Drawable mMiddleDivider;

    /**
     * The 15dp start inset applies only to the thin divider; the end inset defaults to 0. Both
     * fields are public, so callers can change them after construction.
     */
    public int mMarginStart = TyCommonUtil.dip2px(TuyaSdk.getApplication(),15);
    public int mMarginEnd = 0;

    public AccountDecoration(RecyclerView recyclerView, LinearLayoutManager linearLayoutManager, com.syteno.stencil.adapter.MenuList2Adapter adapter) {
        mRecyclerView = recyclerView;
        layoutManager = linearLayoutManager;
        // Direction is read once, from the RecyclerView's own layout manager rather than the
        // layoutManager argument, so later direction changes are not seen.
        layoutDirection = mRecyclerView.getLayoutManager().getLayoutDirection();
        mAdapter = adapter;

        mThinMiddleDivider = DrawableUtils.getDrawable(TuyaSdk.getApplication(),R.drawable.menu_list_thin_middle);
        mMiddleDivider = DrawableUtils.getDrawable(TuyaSdk.getApplication(),R.drawable.personal_recycler_menu_decoration);
    }

    public AccountDecoration(RecyclerView recyclerView, LinearLayoutManager linearLayoutManager, com.syteno.stencil.adapter.MenuList2Adapter adapter, @DrawableRes int thinMiddleDrawableRes, @DrawableRes int middleDrawableRes) {
        mRecyclerView = recyclerView;
        layoutManager = linearLayoutManager;
        layoutDirection = mRecyclerView.getLayoutManager().getLayoutDirection();
        mAdapter = adapter;

        mThinMiddleDivider = DrawableUtils.getDrawable(TuyaSdk.getApplication(),thinMiddleDrawableRes);
        mMiddleDivider = DrawableUtils.getDrawable(TuyaSdk.getApplication(),middleDrawableRes);
    }


    private void drawDrawable(Canvas c, Drawable drawable) {
        drawable.draw(c);
    }

    private void drawDrawableMiddle(Canvas c, View child) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();

        // The divider spans the child's full width and starts just below the child's bottom
        // margin, one intrinsic drawable height tall.
        mMiddleDivider.setBounds(child.getLeft(), child.getBottom() + layoutParams.bottomMargin,
                child.getRight(), child.getBottom() + layoutParams.bottomMargin + mMiddleDivider.getIntrinsicHeight());
        drawDrawable(c, mMiddleDivider);
    }

    private void drawDrawableThinMiddle(Canvas c, View child) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();

        // With a 15dp inset at density 3 (45px) and a child spanning 0..1080, the divider spans
        // 45..1080.
        mThinMiddleDivider.setBounds(child.getLeft() + mMarginStart, child.getBottom() + layoutParams.bottomMargin,
                child.getRight() - mMarginEnd,
                child.getBottom() + layoutParams.bottomMargin + mThinMiddleDivider.getIntrinsicHeight());

        drawDrawable(c, mThinMiddleDivider);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = mRecyclerView.getChildAdapterPosition(view);
        // A view without an adapter position, such as one being removed, gets no extra space.
        if (pos == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        BorderBean border = mAdapter.getItem(pos).getBorderBean();
        // A border that is neither middle nor thin-middle leaves outRect as received.
        if(border == null){
            outRect.set(0, 0, 0, 0);
        }else if (border.isMiddle()) {
            outRect.set(0, 0, 0, mMiddleDivider.getIntrinsicHeight());
        } else if (border.isThinMiddle()) {
            outRect.set(0, 0, 0, mThinMiddleDivider.getIntrinsicHeight());
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // Children are found by adapter position, counting up from the first visible item;
        // positions with no attached view are skipped.
        final int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int childCount = layoutManager.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
            final View child = lm.findViewByPosition(firstVisibleItem + i);
            // In a right-to-left layout nothing is drawn, though getItemOffsets still reserves the
            // space.
            if (child != null && layoutDirection == View.LAYOUT_DIRECTION_LTR) {
                BorderBean border = mAdapter.getItem(firstVisibleItem + i).getBorderBean();
                if(border == null){
                    continue;
                }
                if (border.isThinMiddle()) {
                    drawDrawableThinMiddle(c, child);
                } else if (border.isMiddle()) {
                    drawDrawableMiddle(c, child);
                }
            }
        }
    }
}
