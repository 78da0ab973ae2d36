package com.tuya.smart.control.utils;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    public static final float MIN_SCALE = 0.7f;
    public static final float MAX_SCALE = 1f;

    /**
     * The scale falls linearly from 1 at the centre to 0.7 at one page away. For example, position
     * 0.5 gives (0.7 - 1) * 0.5 + 1 = 0.85. Pages on either side are nudged toward the centre by
     * twice the scale in pixels.
     */
    @Override
    public void transformPage(View view, float position) {
        if (Math.abs(position) <= MAX_SCALE) {
            // Modify the default slide transition to shrink the page as well
            float scaleFactor = (MIN_SCALE - MAX_SCALE) * Math.abs(position) + MAX_SCALE;
            view.setScaleX(scaleFactor);
            if (position > 0) {
                view.setTranslationX(-scaleFactor * 2);
            } else if (position < 0) {
                view.setTranslationX(scaleFactor * 2);
            }
            view.setScaleY(scaleFactor);
        } else {
            // Pages further away on either side stay at the minimum scale
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
        }
    }
}
