package com.tuya.smart.common.light;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import androidx.annotation.Nullable;

public class ViewUtils2 {

    /**
     * Return the window insets
     * If the insets can't be retrieved a null value is returned
     */
    @Nullable
    public static EdgeInsets getWindowInsets(View view) {
        // getRootWindowInsets exists from API 23. Older versions derive the insets from the
        // visible display frame.
        if (Build.VERSION.SDK_INT >= 23) {
            WindowInsets windowInsets = view.getRootWindowInsets();
            if (windowInsets == null) {
                return null;
            }
            // Bottom takes the stable inset, which does not grow when the soft keyboard shows. The
            // other sides use the system window insets.
            return new EdgeInsets(
                    windowInsets.getSystemWindowInsetTop(),
                    windowInsets.getSystemWindowInsetRight(),
                    windowInsets.getStableInsetBottom(),
                    windowInsets.getSystemWindowInsetLeft());
        } else {
            Rect r = new Rect();
            view.getWindowVisibleDisplayFrame(r);
            // For a 1080x1920 view with frame (0,63,1080,1794), this gives top 63, right 0, bottom
            // 126 and left 0.
            return new EdgeInsets(r.top, view.getWidth() - r.right, view.getHeight() - r.bottom, r.left);
        }
    }

    /**
     * Return the visible insets (how much of this view is visible on the screen)
     * If the values can't be retrieved a null value is returned
     */
    @Nullable
    public static EdgeInsets getVisibleInsets(View view) {
        // A view that is not laid out yet has height 0, so no insets can be computed.
        if (view.getHeight() == 0) {
            return null;
        }
        View rootView = view.getRootView();
        EdgeInsets insets = getWindowInsets(rootView);
        if (insets == null) {
            return null;
        }
        float rootViewWidth = rootView.getWidth();
        float rootViewHeight = rootView.getHeight();

        Rect viewRect = new Rect();
        view.getGlobalVisibleRect(viewRect);

        // This is how far the window inset reaches into the view. With inset top 63 and view top
        // 40 it gives 23; a view starting below the inset gives 0.
        insets.top = Math.max(insets.top - viewRect.top, 0.0F);
        insets.left = Math.max(insets.left - viewRect.left, 0.0F);

        // This is how far the view's bottom plus the window's bottom inset passes the root. With
        // root 1920, view top 1500, height 400 and inset 126 it gives 106.
        insets.bottom = Math.max(viewRect.top + view.getHeight() + insets.bottom - rootViewHeight, 0.0F);
        insets.right = Math.max(viewRect.left + view.getWidth() + insets.right - rootViewWidth, 0.0F);

        return insets;
    }

    /**
     * Returns the bounds of this view in its parent, or null if there is not parent
     * If the values can't be retrieved a null value is returned
     *
     * @param view The view to get bounds of
     */
    @Nullable
    public static FloatRect getBoundsInParent(ViewGroup parent, View view) {
        // offsetDescendantRectToMyCoords throws when view is not a descendant of parent; that case
        // also yields null.
        if (view.getParent() == null) {
            return null;
        }
        Rect frame = new Rect();
        view.getDrawingRect(frame);
        try {
            parent.offsetDescendantRectToMyCoords(view, frame);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
        // Position comes from the offset frame in parent coordinates; size comes from the view
        // itself.
        return new FloatRect(frame.left, frame.top, view.getWidth(), view.getHeight());
    }

}
