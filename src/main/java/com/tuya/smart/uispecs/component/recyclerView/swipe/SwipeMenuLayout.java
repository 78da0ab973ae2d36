// Item layout whose menu (a child placed after the content) is revealed by swiping left.
package com.tuya.smart.uispecs.component.recyclerView.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SwipeMenuLayout extends LinearLayout {

    private boolean menuOpen;

    public SwipeMenuLayout(Context context) {
        super(context);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isMenuOpen() {
        return menuOpen;
    }

    /**
     * Scrolls by the width of the last child, the menu, so the content slides left and the menu
     * comes into view. With fewer than two children nothing changes, and before layout that width
     * is 0.
     */
    public void openMenu() {
        if (getChildCount() > 1) {
            menuOpen = true;
            scrollTo(getChildAt(getChildCount() - 1).getWidth(), 0);
        }
    }

    public void closeMenu() {
        // Always returns to the unscrolled position, even if openMenu never scrolled.
        menuOpen = false;
        scrollTo(0, 0);
    }
}
