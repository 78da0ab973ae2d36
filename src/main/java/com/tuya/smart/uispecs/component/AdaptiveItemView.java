// Settings row: title on the left, subtitle and an arrow on the right.
package com.tuya.smart.uispecs.component;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds its three children in code in one horizontal row. The title gets zero width and weight 1,
 * so it takes only the width left after the subtitle and arrow; a long title shrinks or wraps,
 * while the subtitle keeps its content width and the arrow stays at 16 dp.
 */
public class AdaptiveItemView extends LinearLayout {

    private final TextView titleView;
    private final TextView subtitleView;
    private final ImageView arrowView;
    private boolean imgColorMode;
    private float widthOffset;

    public AdaptiveItemView(Context context) {
        this(context, null);
    }

    public AdaptiveItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(16);
        setPadding(pad, dp(12), pad, dp(12));
        titleView = new TextView(context);
        subtitleView = new TextView(context);
        subtitleView.setGravity(Gravity.END);
        subtitleView.setSingleLine(true);
        arrowView = new ImageView(context);
        arrowView.setImageResource(android.R.drawable.ic_media_play);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(subtitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(arrowView, new LayoutParams(dp(16), dp(16)));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setSubtitle(String subtitle) {
        subtitleView.setText(subtitle);
    }

    public void setText(String title, String subtitle) {
        setTitle(title);
        setSubtitle(subtitle);
    }

    public void setText(int titleRes, int subtitleRes) {
        titleView.setText(titleRes);
        subtitleView.setText(subtitleRes);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setSubtitleColor(int color) {
        subtitleView.setTextColor(color);
    }

    /** When on, the arrow is tinted with the subtitle colour. */
    public void isImgColorMode(boolean on) {
        imgColorMode = on;
        if (on) {
            // Reads the subtitle colour at the moment of this call, so a later setSubtitleColor
            // does not re-tint the arrow. Set the subtitle colour first.
            arrowView.setColorFilter(subtitleView.getCurrentTextColor(), PorterDuff.Mode.SRC_IN);
        } else {
            arrowView.clearColorFilter();
        }
    }

    /** Tints the arrow image with the given colour (used with isImgColorMode for colour swatches). */
    public void setImgColorFilter(int color) {
        // Replaces any tint that isImgColorMode applied; whichever of the two runs last decides
        // the arrow's colour.
        arrowView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public void hideArrow() {
        arrowView.setVisibility(View.GONE);
    }

    public void showArrow() {
        arrowView.setVisibility(View.VISIBLE);
    }

    public void replaceArrow(int resId) {
        // Also makes the arrow visible, undoing an earlier hideArrow.
        arrowView.setImageResource(resId);
        arrowView.setVisibility(View.VISIBLE);
    }

    /** Share (0..1) of the row width the subtitle may take at most. */
    public void setWidthOffset(float offset) {
        this.widthOffset = offset;
        // Caps the subtitle at a share of the screen width, not the row width: offset 0.4 on a
        // 1080 px screen allows 432 px. An offset of zero or less leaves any earlier cap in place.
        if (offset > 0 && getResources().getDisplayMetrics().widthPixels > 0) {
            subtitleView.setMaxWidth(Math.round(getResources().getDisplayMetrics().widthPixels * offset));
        }
    }

    public void setFixedHeight(int height) {
        // The minimum height applies right away. The exact height is set only when layout params
        // already exist, which means after the view has been added to a parent or given params.
        setMinimumHeight(height);
        if (getLayoutParams() != null) {
            getLayoutParams().height = height;
            requestLayout();
        }
    }

    private int dp(int value) {
        // Rounds dp to the nearest pixel: 16 dp at density 2.75 gives 44 px, and 12 dp gives 33
        // px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
