/*
 * Draws a thin horizontal line under each visible RecyclerView child with one shared Paint.
 * getItemOffsets reserves HEIGHT pixels below the first adapter position only. onDraw then paints
 * a HEIGHT-tall rectangle beneath every attached child, spanning the parent's width inside its
 * horizontal padding.
 */
package com.tuya.smart.scene.logs.drawable;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.common.light.DensityUtils;
import com.tuya.smart.common.light.ServiceLocator3;

/**
 * 为RecyclerView增加分割线
 */
public class LightDividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Half a dp converted to pixels once, when the class loads, using the application context.
     */
    public static final int HEIGHT = DensityUtils.dpToPx(ServiceLocator3.getApplication(), 0.5f);

    public Paint mPaint;

    public LightDividerItemDecoration() {
        mPaint = new Paint();
        // ARGB color with alpha 0x0E, so the line is nearly transparent.
        mPaint.setColor(0x0E181A1C);

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // A view with no adapter position yields NO_POSITION (-1), which never matches 0.
        int postion = parent.getChildAdapterPosition(view);
        //第一个item的底部留出一部分空间 这部分空间将用来画分隔线
        if (postion == 0) {
            outRect.set(0, 0, 0, HEIGHT);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int count = parent.getChildCount();
        View child;
        RecyclerView.LayoutParams lp;
        int itemLeft;
        int itemTop;

        for (int i = 0; i < count; i++) {
            child = parent.getChildAt(i);
            lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            itemLeft = parent.getPaddingLeft();
            // Adds the child's translationY so the line moves with the child while it animates.
            itemTop = child.getBottom() + lp.bottomMargin + Math.round(ViewCompat.getTranslationY(child));
            c.drawRect(itemLeft, itemTop, parent.getWidth() - parent.getPaddingRight(), itemTop + HEIGHT, mPaint);
        }
    }
}
