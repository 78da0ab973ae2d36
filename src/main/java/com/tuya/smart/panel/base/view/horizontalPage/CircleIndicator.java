// Page indicator under a horizontally paged list: one dot a page, the current page's dot selected (darker).
package com.tuya.smart.panel.base.view.horizontalPage;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Dots are plain Views whose background colour marks the selection, so no drawable resources are
 * needed.
 */
public class CircleIndicator extends LinearLayout {
    private static final int SELECTED = Color.DKGRAY;
    private static final int UNSELECTED = Color.LTGRAY;

    public CircleIndicator(Context context) {
        super(context);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void createIndicators(int count, int selected) {
        // Clearing first makes a repeat call replace the dots instead of adding more.
        removeAllViews();
        // Six density-independent pixels in real pixels: at density 2.0 each dot is 12 px square
        // with 6 px margins, leaving a 12 px gap between neighbours.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
        // Colours are applied here, so a new set starts with the right dot marked.
        updateIndicators(selected);
    }

    public void updateIndicators(int selected) {
        for (int i = 0; i < getChildCount(); i++) {
            // Any selected index outside 0..count-1 leaves every dot light grey.
            getChildAt(i).setSelected(i == selected);
            getChildAt(i).setBackgroundColor(i == selected ? SELECTED : UNSELECTED);
        }
    }
}
