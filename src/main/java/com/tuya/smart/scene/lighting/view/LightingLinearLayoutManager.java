/*
 * A linear layout manager whose vertical scrolling can be switched off at runtime through a public
 * flag.
 */
package com.tuya.smart.scene.lighting.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.AttrRes;
import androidx.annotation.StyleRes;
import androidx.recyclerview.widget.LinearLayoutManager;

public class LightingLinearLayoutManager extends LinearLayoutManager {
    public boolean isScrollEnabled = true;
    public LightingLinearLayoutManager(Context context) {
        super(context);
    }

    public LightingLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public LightingLinearLayoutManager(Context context, AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean canScrollVertically() {
        // Vertical scrolling needs both the flag and the base class check, so clearing the flag
        // stops vertical scrolling even in a vertical layout; horizontal scrolling is untouched.
        return isScrollEnabled&&super.canScrollVertically();
    }

    /**
     * Takes effect the next time the RecyclerView asks canScrollVertically; nothing is laid out
     * again here.
     */
    public void setScrollEnabled(boolean enable){
        isScrollEnabled = enable;
    }
}
