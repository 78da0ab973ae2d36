/*
 * Styles a view as a card in one static call: a solid rounded background plus an elevation shadow
 * whose colour is set only on newer platforms.
 */
package com.tuya.smart.common.light;

import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;

/** ShadowHelper: gives a card view a rounded background of one colour and a coloured elevation shadow. */
public class ShadowHelper {

    public static void applyShadow(View view, int bgColor, int cornerRadius, int shadowColor, int shadowRadius, int offsetX, int offsetY) {
        // A null view is ignored and nothing is changed.
        if (view == null) {
            return;
        }
        GradientDrawable background = new GradientDrawable();
        background.setColor(bgColor);
        background.setCornerRadius(cornerRadius);
        view.setBackground(background);
        // shadowRadius is used directly as the elevation, so a larger value gives a softer and
        // wider shadow.
        view.setElevation(shadowRadius);
        // offsetY is clamped to zero or more before it becomes translationZ, so offsetY -4 gives 0
        // and offsetY 6 gives 6.
        view.setTranslationZ(Math.max(0, offsetY));
        // The outline shadow colour setters exist only from API 28 (P); on older devices the
        // platform's default shadow colour stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            view.setOutlineAmbientShadowColor(shadowColor);
            view.setOutlineSpotShadowColor(shadowColor);
        }
    }
}
