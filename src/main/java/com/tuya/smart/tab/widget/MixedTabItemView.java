/*
 * Builds a vertical icon-over-title tab in code and holds the selected and normal looks in colour
 * state lists and a state drawable, so the look changes on selection with no further calls. Both
 * children copy the parent's drawable state, which is how setSelected on this view reaches the
 * icon and the text. Subclasses reuse the two children and the dp helper.
 */
package com.tuya.smart.tab.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.api.tab.bar.ITabItemUi;
import com.tuya.smart.common.light.DrawableFactory;

/**
 * Bottom-bar tab view with an icon above a title; the selected look shows while the view is
 * selected.
 */
public class MixedTabItemView extends LinearLayout implements ITabItemUi {

    /**
     * A ColorStateList picks the first state set that matches, so the selected set comes first and
     * the empty set, which matches any state, comes last as the fallback. The colour arrays below
     * therefore list the selected colour before the normal one.
     */
    private static final int[][] STATES = new int[][]{
            new int[]{android.R.attr.state_selected},
            new int[]{}
    };

    protected final ImageView iconView;
    protected final TextView titleView;

    public MixedTabItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int pad = dp(4);
        setPadding(0, pad, 0, pad);
        iconView = new ImageView(context);
        iconView.setDuplicateParentStateEnabled(true);
        addView(iconView, new LayoutParams(dp(24), dp(24)));
        titleView = new TextView(context);
        titleView.setDuplicateParentStateEnabled(true);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Converts dp to pixels with the display density and truncates toward zero; for example 24 dp
     * at density 2.75 gives 66 px.
     */
    protected final int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
        // The title also becomes the content description, so screen readers can still name the tab
        // when the title view is hidden, as it is in the icon-only subclass.
        setContentDescription(title);
    }

    @Override
    public void setTitle(int titleRes) {
        // Resolves the resource to a string first, so both the text and the content description
        // are set through the String overload.
        setTitle(getContext().getString(titleRes));
    }

    @Override
    public void setTitleColor(int normalColor, int selectedColor) {
        titleView.setTextColor(new ColorStateList(STATES, new int[]{selectedColor, normalColor}));
    }

    @Override
    public void setIconDrawable(Drawable drawable) {
        iconView.setImageDrawable(drawable);
    }

    @Override
    public void setIconDrawable(int normalRes, int selectedRes) {
        iconView.setImageDrawable(DrawableFactory.createStateDrawable(getContext(), normalRes, selectedRes));
    }

    @Override
    public void setIconColorFilter(int normalColor, int selectedColor) {
        iconView.setImageTintList(new ColorStateList(STATES, new int[]{selectedColor, normalColor}));
    }

    @Override
    public View getContentView() {
        // The tab's content is this view itself, with no separate wrapper.
        return this;
    }
}
