package com.tuya.smart.common.light;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.TextView;

/**
 * Helper class for applying color tints to the {@link TextView} compound drawables.
 */
public class CompoundDrawableTinter {

    /**
     * Applies the passed color state list as the tint to the passed compound drawables.
     *
     * @param view the TextView containing the drawables.
     * @param drawables the array of compound drawables.
     * @param tintList the CSL/tintList to apply to the drawable.
     */
    public static void applyTintToCompoundDrawables(TextView view, Drawable[] drawables,
                                                    ColorStateList tintList) {

        // Nothing to do without a view or drawables.
        if (drawables == null || view == null || drawables.length == 0) {
            return;
        }

        Drawable leftDrawable = null;
        Drawable topDrawable = null;
        Drawable rightDrawable = null;
        Drawable bottomDrawable = null;

        // Only the first four entries are used; a shorter array leaves the rest null.
        for (int i = 0, length = drawables.length; i < length; i++) {
            switch (i) {
                case 0:
                    leftDrawable = drawables[0];
                    break;
                case 1:
                    topDrawable = drawables[1];
                    break;
                case 2:
                    rightDrawable = drawables[2];
                    break;
                case 3:
                    bottomDrawable = drawables[3];
                    break;
                default:
                    break;
            }
        }

        // From API 23 the TextView tints its compound drawables itself. Older versions tint each
        // non-null drawable with SRC_IN, which keeps its shape and replaces its color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.setCompoundDrawableTintList(tintList);
        } else {
            if (leftDrawable != null) {
                // The drawable returned by the helper replaces the original, so the tinted version
                // is the one set below.
                leftDrawable = DrawableTintHelper.tintDrawable(leftDrawable, tintList, PorterDuff.Mode.SRC_IN);
            }
            if (topDrawable != null) {
                topDrawable = DrawableTintHelper.tintDrawable(topDrawable, tintList, PorterDuff.Mode.SRC_IN);
            }

            if (rightDrawable != null) {
                rightDrawable = DrawableTintHelper.tintDrawable(rightDrawable, tintList, PorterDuff.Mode.SRC_IN);
            }
            if (bottomDrawable != null) {
                bottomDrawable = DrawableTintHelper.tintDrawable(bottomDrawable, tintList, PorterDuff.Mode.SRC_IN);
            }
        }

        // Drawables are set again on both paths, with their intrinsic bounds. Entries past the
        // fourth are dropped, and a missing or null entry clears that side.
        view.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, topDrawable, rightDrawable, bottomDrawable);
    }

}
