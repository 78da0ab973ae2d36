/*
 * Draws per-item dividers chosen by each adapter item's BorderBean: a full-width middle drawable,
 * an inset thin-middle drawable, or nothing. getItemOffsets reserves bottom space equal to the
 * chosen drawable's height, and onDraw paints that drawable into the space for visible items when
 * the layout direction read at construction is LTR. One constructor loads default drawables and
 * the other takes resource ids from the caller. The two methods check the flags in different
 * orders: if a bean reports both, the offset uses the middle height while onDraw draws the thin
 * drawable.
 */
package com.tuya.smart.message.weiget.recycler;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.common.light.DrawableUtils;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.uiadapter.R;
import com.syteno.stencil.adapter.MenuList2Adapter;
import com.syteno.stencil.bean.BorderBean;

public class MenuItemDecoration extends RecyclerView.ItemDecoration {
    public final RecyclerView mRecyclerView;
    public final LinearLayoutManager layoutManager;
    public final int layoutDirection;

    public final MenuList2Adapter mAdapter;

    public final Drawable mThinMiddleDivider;
    public final Drawable mMiddleDivider;

    /**
     * The start inset is 15dp converted to pixels when the decoration is created; e.g. at density
     * 2 it is 30px. Both insets are public and are read on every draw.
     */
    public int mMarginStart = TyCommonUtil.dip2px(TuyaSdk.getApplication(), 15.0f);
    public int mMarginEnd = 0;

    public MenuItemDecoration(RecyclerView recyclerView, LinearLayoutManager llm, MenuList2Adapter adapter) {
        mRecyclerView = recyclerView;
        layoutManager = llm;
        layoutDirection = mRecyclerView.getLayoutManager().getLayoutDirection();
        mAdapter = adapter;

        mThinMiddleDivider = DrawableUtils.getDrawable(TuyaSdk.getApplication(), R.drawable.menu_list_thin_middle);
        mMiddleDivider = DrawableUtils.getDrawable(TuyaSdk.getApplication(), com.tuya.smart.message.R.drawable.personal_recycler_menu_decoration);
    }

    /**
     * Same wiring as the default constructor, but the two divider drawables come from the given
     * resource ids.
     */
    public MenuItemDecoration(RecyclerView recyclerView, LinearLayoutManager llm, MenuList2Adapter adapter, @DrawableRes int thinMiddleDrawable, @DrawableRes int middleDrawable) {
        mRecyclerView = recyclerView;
        layoutManager = llm;
        layoutDirection = mRecyclerView.getLayoutManager().getLayoutDirection();
        mAdapter = adapter;

        mThinMiddleDivider = DrawableUtils.getDrawable(TuyaSdk.getApplication(), thinMiddleDrawable);
        mMiddleDivider = DrawableUtils.getDrawable(TuyaSdk.getApplication(), middleDrawable);
    }

    private void drawDrawable(Canvas c, Drawable drawable) {
        drawable.draw(c);
    }

    private void drawDrawableMiddle(Canvas c, View childView) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) childView.getLayoutParams();
        mMiddleDivider.setBounds(childView.getLeft(), childView.getBottom() + params.bottomMargin, childView.getRight(), childView.getBottom() + params.bottomMargin + mMiddleDivider.getIntrinsicHeight());
        drawDrawable(c, mMiddleDivider);
    }

    private void drawDrawableThinMiddle(Canvas c, View childView) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) childView.getLayoutParams();
        // The thin divider is inset from both sides; e.g. a child spanning 0 to 720 with a 30px
        // start inset and a 0 end inset draws from 30 to 720.
        mThinMiddleDivider.setBounds(childView.getLeft() + mMarginStart, childView.getBottom() + params.bottomMargin, childView.getRight() - mMarginEnd, childView.getBottom() + params.bottomMargin + mThinMiddleDivider.getIntrinsicHeight());
        drawDrawable(c, mThinMiddleDivider);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view with no adapter position gets no padding, and the method returns before the
        // adapter lookup.
        int position = mRecyclerView.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // Expects getItem to return an item for any valid position. Its BorderBean alone decides
        // the padding.
        BorderBean borderBean = mAdapter.getItem(position).getBorderBean();

        if (borderBean == null) {
            outRect.set(0, 0, 0, 0);
        } else if (borderBean.isMiddle()) {
            outRect.set(0, 0, 0, mMiddleDivider.getIntrinsicHeight());
        } else if (borderBean.isThinMiddle()) {
            outRect.set(0, 0, 0, mThinMiddleDivider.getIntrinsicHeight());
        }


    }

    @Override
    public void onDraw(Canvas c, RecyclerView recyclerView, RecyclerView.State state) {
        super.onDraw(c, recyclerView, state);
        // Visible positions are counted from the stored layout manager, but each view is looked up
        // through the RecyclerView's current one.
        int first = layoutManager.findFirstVisibleItemPosition();
        int childCount = layoutManager.getChildCount();
        for (int position = 0; position < childCount; position++) {
            RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
            View childView = layoutManager.findViewByPosition(first + position);
            if (childView == null) {
                continue;
            }
            if (layoutDirection == View.LAYOUT_DIRECTION_LTR) {
                // The adapter position is taken as first + position, so this relies on the
                // attached children mapping to consecutive positions from the first visible item.
                BorderBean borderBean = mAdapter.getItem(first + position).getBorderBean();
                // Items without a BorderBean draw nothing, which matches the zero offset they
                // receive.
                if (borderBean == null)
                    continue;
                if (borderBean.isThinMiddle()) {
                    drawDrawableThinMiddle(c, childView);
                } else if (borderBean.isMiddle()) {
                    drawDrawableMiddle(c, childView);
                }
            }
        }
    }
}
