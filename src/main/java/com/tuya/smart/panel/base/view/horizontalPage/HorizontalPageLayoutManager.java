// Layout manager of a horizontally paged grid: `rows` rows, each item a `columns`-th of the list's width, so one
// screen width holds rows x columns items (one page).
package com.tuya.smart.panel.base.view.horizontalPage;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class HorizontalPageLayoutManager extends GridLayoutManager {
    private final int rows;
    private final int columns;

    public HorizontalPageLayoutManager(int rows, int columns) {
        super(null, rows, RecyclerView.HORIZONTAL, false);
        this.rows = rows;
        this.columns = columns;
    }

    /** Items on one page. */
    public int getPageSize() {
        return rows * columns;
    }

    /** GridLayoutManager adds each item before it measures it (its measureChild is its own, not measureChildWithMargins). */
    @Override
    public void addView(View child, int index) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width > 0) {
            child.getLayoutParams().width = width / columns;
        }
        super.addView(child, index);
    }
}
