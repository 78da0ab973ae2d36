/*
 * Lookup table from ThemeType ordinals to the numbers 1 to 8 for N1 through N8, filled once when
 * the class initialises.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.theme.config.type.ThemeType;

/**
 * Maps ThemeType ordinals to switch case indices.
 */
public final class ThemeTypeSwitchMap {
    /**
     * Sized to the number of ThemeType constants; any constant not assigned below keeps the
     * default 0, so for it a switch on these values matches none of the cases 1 to 8.
     */
    public static final int[] $SwitchMap$com$tuya$smart$theme$config$type$ThemeType = new int[ThemeType.values().length];

    static {
        $SwitchMap$com$tuya$smart$theme$config$type$ThemeType[ThemeType.N1.ordinal()] = 1;
        $SwitchMap$com$tuya$smart$theme$config$type$ThemeType[ThemeType.N2.ordinal()] = 2;
        $SwitchMap$com$tuya$smart$theme$config$type$ThemeType[ThemeType.N3.ordinal()] = 3;
        $SwitchMap$com$tuya$smart$theme$config$type$ThemeType[ThemeType.N4.ordinal()] = 4;
        $SwitchMap$com$tuya$smart$theme$config$type$ThemeType[ThemeType.N5.ordinal()] = 5;
        $SwitchMap$com$tuya$smart$theme$config$type$ThemeType[ThemeType.N6.ordinal()] = 6;
        $SwitchMap$com$tuya$smart$theme$config$type$ThemeType[ThemeType.N7.ordinal()] = 7;
        $SwitchMap$com$tuya$smart$theme$config$type$ThemeType[ThemeType.N8.ordinal()] = 8;
    }
}
