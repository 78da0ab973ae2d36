/*
 * Derives a selection-aware ColorStateList from a base list. It looks up the base list's colors
 * for pressed, hovered, focused and selected combinations and places them under new state specs.
 * The static flag picks between a two-entry list on Lollipop and above and a ten-entry list below
 * it. On the newer path every picked color has its alpha doubled through getColorForState and
 * doubleAlpha.
 */
package com.tuya.smart.common.light;

import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.StateSet;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.core.graphics.ColorUtils;

/**
 * Builds selection-aware color state lists from a base color list; on Lollipop and above the
 * alpha of the picked colors is doubled.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ColorStateListHelper {

    /**
     * Evaluated once at class load. It decides both the shape of the list built below and whether
     * getColorForState doubles alpha.
     */
    public static final boolean isLollipop = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    /**
     * Each array is a state spec, and an entry matches only when the view holds all of its states.
     * The selected-plus-X specs are therefore narrower than their plain X counterparts.
     */
    public static final int[] STATE_PRESSED = {android.R.attr.state_pressed};
    public static final int[] STATE_HOVERED_FOCUSED = {android.R.attr.state_hovered, android.R.attr.state_focused};
    public static final int[] STATE_FOCUSED = {android.R.attr.state_focused};
    public static final int[] STATE_HOVERED = {android.R.attr.state_hovered};
    public static final int[] STATE_SELECTED_PRESSED = {android.R.attr.state_selected, android.R.attr.state_pressed};
    public static final int[] STATE_SELECTED_HOVERED_FOCUSED = {android.R.attr.state_selected, android.R.attr.state_hovered, android.R.attr.state_focused};
    public static final int[] STATE_SELECTED_FOCUSED = {android.R.attr.state_selected, android.R.attr.state_focused};
    public static final int[] STATE_SELECTED_HOVERED = {android.R.attr.state_selected, android.R.attr.state_hovered};
    public static final int[] STATE_SELECTED = {android.R.attr.state_selected};


    /**
     * On Lollipop and above the result has one color for selected views, taken from the base
     * list's selected-pressed color, and one fallback taken from its pressed color, both with
     * doubled alpha. ColorStateList returns the first entry whose spec the current state
     * satisfies, so the selected spec must come before the fallback.
     */
    @NonNull
    public static ColorStateList createColorStateList(@Nullable ColorStateList baseColor) {
        if (isLollipop){
            int[][] states = new int[2][];
            int[] colors = new int[2];

            states[0] = STATE_SELECTED;
            colors[0] = getColorForState(baseColor, STATE_SELECTED_PRESSED);

            states[1] = StateSet.NOTHING;
            colors[1] = getColorForState(baseColor, STATE_PRESSED);

            return new ColorStateList(states, colors);
        } else {
            // Older platforms get one entry per interaction state, most specific first. A selected
            // and pressed view, for instance, hits entry 0 before the plain selected entry 4. The
            // plain selected entry and the fallback entry are transparent.
            int[][] states = new int[10][];
            int[] colors = new int[10];

            states[0] = STATE_SELECTED_PRESSED;
            colors[0] = getColorForState(baseColor, STATE_SELECTED_PRESSED);

            states[1] = STATE_SELECTED_HOVERED_FOCUSED;
            colors[1] = getColorForState(baseColor, STATE_SELECTED_HOVERED_FOCUSED);

            states[2] = STATE_SELECTED_FOCUSED;
            colors[2] = getColorForState(baseColor, STATE_SELECTED_FOCUSED);

            states[3] = STATE_SELECTED_HOVERED;
            colors[3] = getColorForState(baseColor, STATE_SELECTED_HOVERED);

            states[4] = STATE_SELECTED;
            colors[4] = Color.TRANSPARENT;

            states[5] = STATE_PRESSED;
            colors[5] = getColorForState(baseColor, STATE_PRESSED);

            states[6] = STATE_HOVERED_FOCUSED;
            colors[6] = getColorForState(baseColor, STATE_HOVERED_FOCUSED);

            states[7] = STATE_FOCUSED;
            colors[7] = getColorForState(baseColor, STATE_FOCUSED);

            states[8] = STATE_HOVERED;
            colors[8] = getColorForState(baseColor, STATE_HOVERED);

            states[9] = StateSet.NOTHING;
            colors[9] = Color.TRANSPARENT;

            return new ColorStateList(states, colors);
        }
    }

    /**
     * Looks the spec up in the given list, falling back to that list's default color when nothing
     * matches, and yields transparent for a null list. Doubling leaves transparent unchanged
     * because its alpha is 0.
     */
    @ColorInt
    public static int getColorForState(
        @Nullable ColorStateList colorStateList, int states[]) {
        int defaultColor =
            colorStateList != null ? colorStateList.getColorForState(states, colorStateList.getDefaultColor()) : Color.TRANSPARENT;
        return isLollipop ? doubleAlpha(defaultColor) : defaultColor;
    }

    /**
     * Doubles the alpha channel and clamps it to 255 while keeping RGB. An alpha of 0x40 (64)
     * becomes 128, while 200 would give 400 and is capped at 255.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @ColorInt
    public static int doubleAlpha(@ColorInt int color) {
        return ColorUtils.setAlphaComponent(color, Math.min(2 * Color.alpha(color), 255));
    }
}
