package com.tuya.smart.common.light;

import com.tuya.smart.theme.config.ThemeConfig;
import com.tuya.smart.theme.config.type.ThemeType;
import com.tuya.smart.theme.core.color.IColorText;

/**
 * Text colours N1..N8 over a theme background: starts from the background role's colour; applyNx lays level Nx
 * over the current base and makes it the new base, getNxColor gives level Nx over the current base.
 */
public class ThemeColorHelper {

    private int baseColor;

    public ThemeColorHelper(ThemeType background) {
        this.baseColor = ThemeConfig.getColor(background);
    }

    /** The current base colour. */
    public int getBaseColor() {
        return baseColor;
    }

    private int textColor(ThemeType level) {
        IColorText colorText = ThemeConfig.getIColorText();
        return colorText == null ? baseColor : colorText.getTextColor(level, baseColor);
    }

    /** The colour of text level N1 on the current base. */
    public int getN1Color() {
        return textColor(ThemeType.N1);
    }

    /** Makes text level N1 on the current base the new base (for colours layered on it). */
    public ThemeColorHelper applyN1() {
        baseColor = textColor(ThemeType.N1);
        return this;
    }

    /** The colour of text level N2 on the current base. */
    public int getN2Color() {
        return textColor(ThemeType.N2);
    }

    /** Makes text level N2 on the current base the new base (for colours layered on it). */
    public ThemeColorHelper applyN2() {
        baseColor = textColor(ThemeType.N2);
        return this;
    }

    /** The colour of text level N3 on the current base. */
    public int getN3Color() {
        return textColor(ThemeType.N3);
    }

    /** Makes text level N3 on the current base the new base (for colours layered on it). */
    public ThemeColorHelper applyN3() {
        baseColor = textColor(ThemeType.N3);
        return this;
    }

    /** The colour of text level N4 on the current base. */
    public int getN4Color() {
        return textColor(ThemeType.N4);
    }

    /** Makes text level N4 on the current base the new base (for colours layered on it). */
    public ThemeColorHelper applyN4() {
        baseColor = textColor(ThemeType.N4);
        return this;
    }

    /** The colour of text level N5 on the current base. */
    public int getN5Color() {
        return textColor(ThemeType.N5);
    }

    /** Makes text level N5 on the current base the new base (for colours layered on it). */
    public ThemeColorHelper applyN5() {
        baseColor = textColor(ThemeType.N5);
        return this;
    }

    /** The colour of text level N6 on the current base. */
    public int getN6Color() {
        return textColor(ThemeType.N6);
    }

    /** Makes text level N6 on the current base the new base (for colours layered on it). */
    public ThemeColorHelper applyN6() {
        baseColor = textColor(ThemeType.N6);
        return this;
    }

    /** The colour of text level N7 on the current base. */
    public int getN7Color() {
        return textColor(ThemeType.N7);
    }

    /** Makes text level N7 on the current base the new base (for colours layered on it). */
    public ThemeColorHelper applyN7() {
        baseColor = textColor(ThemeType.N7);
        return this;
    }

    /** The colour of text level N8 on the current base. */
    public int getN8Color() {
        return textColor(ThemeType.N8);
    }

    /** Makes text level N8 on the current base the new base (for colours layered on it). */
    public ThemeColorHelper applyN8() {
        baseColor = textColor(ThemeType.N8);
        return this;
    }
}
