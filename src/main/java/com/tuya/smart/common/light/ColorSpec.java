// A colour as the theme blenders hand it out (ThemeColorBlender wraps each role's colour in one).
package com.tuya.smart.common.light;

public final class ColorSpec {
    public final int color;

    public ColorSpec(int color) {
        this.color = color;
    }
}
