package com.tuya.smart.theme.core.color;

import com.tuya.smart.theme.config.type.ThemeType;

/**
 * Text colours of the theme: the base text colour that reads on a background role, and that
 * base colour at one of the N1..N8 emphasis levels.
 */
public interface IColorText {

    int getThemeColor(ThemeType background);

    int getTextColor(ThemeType level, int baseColor);
}
