// A colour as the theme blenders hand it out: a fixed colour, or a theme role whose colour follows the theme.
package com.tuya.smart.common.light;

import com.tuya.smart.theme.config.type.ThemeType;

public final class ColorSpec {
    public final int color;
    /** The role whose colour this is; null for a fixed colour. */
    public final ThemeType role;

    public ColorSpec(int color) {
        this.color = color;
        this.role = null;
    }

    public ColorSpec(ThemeType role) {
        this.color = 0;
        this.role = role;
    }
}
