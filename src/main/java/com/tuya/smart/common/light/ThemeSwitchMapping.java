/*
 * Four lookup tables, each indexed by a ThemeType ordinal, that turn a theme into a small case
 * number for switch-style dispatch. Every array has one slot per ThemeType constant. Any slot not
 * set in the static block stays 0, so a theme a table does not cover reads as 0 instead of
 * failing. The tables differ in which themes they cover and in how they number them, so code must
 * read the table that matches its own case numbers. All four are filled once, when the class is
 * initialised, and this class does not change them afterwards.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.theme.config.type.ThemeType;

public final class ThemeSwitchMapping {
    /**
     * Covers all 27 listed themes: the B series B1, B1_2, B2, B2_2 through B6_2 as 1 to 12, then
     * the M series M1, M1_1, M1_2 through M5_2 as 13 to 27, each base theme followed by its
     * variants. For example, M2_1 is the 17th entry, so its slot holds 17.
     */
    public static final int[] $SwitchMap$com$tuya$smart$theme$config$type$ThemeType = new int[ThemeType.values().length];
    /**
     * Covers only the 12 B themes, in a different order: B1 and B1_2 as 1 and 2, B2 to B5 as 3 to
     * 6, their _2 variants as 7 to 10, then B6 and B6_2 as 11 and 12. For example, B3 maps to 4
     * here but to 5 in the first table; every M theme maps to 0.
     */
    public static final int[] $SwitchMap$com$tuya$smart$theme$config$type$ThemeType$;
    /**
     * Covers only the 15 M themes, in the same order as the first table, so each value is the
     * first table's value minus 12. For example, M1_2 is 15 there and 3 here; every B theme maps
     * to 0.
     */
    public static final int[] $SwitchMap$com$tuya$smart$theme$config$type$ThemeType$$;
    /**
     * Covers the same 15 M themes grouped by suffix rather than by number: M1 to M5 as 1 to 5, the
     * _1 variants as 6 to 10, and the _2 variants as 11 to 15. For example, M3_1 maps to 8.
     */
    public static final int[] $SwitchMap$com$tuya$smart$theme$config$type$ThemeType$$$;

    static {
        // Slots are addressed through ordinal(), so the tables follow ThemeType's declared order
        // rather than fixed indexes.
        $SwitchMap$com$tuya$smart$theme$config$type$ThemeType[ThemeType.B1.ordinal()] = 1;
        $SwitchMap$com$tuya$smart$theme$config$type$ThemeType[ThemeType.B1_2.ordinal()] = 2;
        $SwitchMap$com$tuya$smart$theme$config$type$ThemeType[ThemeType.B2.ordinal()] = 3;
        $SwitchMap$com$tuya$smart$theme$config$type$ThemeType[ThemeType.B2_2.ordinal()] = 4;
        $SwitchMap$com$tuya$smart$theme$config$type$ThemeType[ThemeType.B3.ordinal()] = 5;
        $SwitchMap$com$tuya$smart$theme$config$type$ThemeType[ThemeType.B3_2.ordinal()] = 6;
        $SwitchMap$com$tuya$smart$theme$config$type$ThemeType[ThemeType.B4.ordinal()] = 7;
        $SwitchMap$com$tuya$smart$theme$config$type$ThemeType[ThemeType.B4_2.ordinal()] = 8;
        $SwitchMap$com$tuya$smart$theme$config$type$ThemeType[ThemeType.B5.ordinal()] = 9;
        $SwitchMap$com$tuya$smart$theme$config$type$ThemeType[ThemeType.B5_2.ordinal()] = 10;
        $SwitchMap$com$tuya$smart$theme$config$type$ThemeType[ThemeType.B6.ordinal()] = 11;
        $SwitchMap$com$tuya$smart$theme$config$type$ThemeType[ThemeType.B6_2.ordinal()] = 12;
        $SwitchMap$com$tuya$smart$theme$config$type$ThemeType[ThemeType.M1.ordinal()] = 13;
        $SwitchMap$com$tuya$smart$theme$config$type$ThemeType[ThemeType.M1_1.ordinal()] = 14;
        $SwitchMap$com$tuya$smart$theme$config$type$ThemeType[ThemeType.M1_2.ordinal()] = 15;
        $SwitchMap$com$tuya$smart$theme$config$type$ThemeType[ThemeType.M2.ordinal()] = 16;
        $SwitchMap$com$tuya$smart$theme$config$type$ThemeType[ThemeType.M2_1.ordinal()] = 17;
        $SwitchMap$com$tuya$smart$theme$config$type$ThemeType[ThemeType.M2_2.ordinal()] = 18;
        $SwitchMap$com$tuya$smart$theme$config$type$ThemeType[ThemeType.M3.ordinal()] = 19;
        $SwitchMap$com$tuya$smart$theme$config$type$ThemeType[ThemeType.M3_1.ordinal()] = 20;
        $SwitchMap$com$tuya$smart$theme$config$type$ThemeType[ThemeType.M3_2.ordinal()] = 21;
        $SwitchMap$com$tuya$smart$theme$config$type$ThemeType[ThemeType.M4.ordinal()] = 22;
        $SwitchMap$com$tuya$smart$theme$config$type$ThemeType[ThemeType.M4_1.ordinal()] = 23;
        $SwitchMap$com$tuya$smart$theme$config$type$ThemeType[ThemeType.M4_2.ordinal()] = 24;
        $SwitchMap$com$tuya$smart$theme$config$type$ThemeType[ThemeType.M5.ordinal()] = 25;
        $SwitchMap$com$tuya$smart$theme$config$type$ThemeType[ThemeType.M5_1.ordinal()] = 26;
        $SwitchMap$com$tuya$smart$theme$config$type$ThemeType[ThemeType.M5_2.ordinal()] = 27;
        // The remaining tables are created here, before their entries are set, each sized from
        // values().length like the first.
        $SwitchMap$com$tuya$smart$theme$config$type$ThemeType$ = new int[ThemeType.values().length];
        $SwitchMap$com$tuya$smart$theme$config$type$ThemeType$[ThemeType.B1.ordinal()] = 1;
        $SwitchMap$com$tuya$smart$theme$config$type$ThemeType$[ThemeType.B1_2.ordinal()] = 2;
        $SwitchMap$com$tuya$smart$theme$config$type$ThemeType$[ThemeType.B2.ordinal()] = 3;
        $SwitchMap$com$tuya$smart$theme$config$type$ThemeType$[ThemeType.B3.ordinal()] = 4;
        $SwitchMap$com$tuya$smart$theme$config$type$ThemeType$[ThemeType.B4.ordinal()] = 5;
        $SwitchMap$com$tuya$smart$theme$config$type$ThemeType$[ThemeType.B5.ordinal()] = 6;
        $SwitchMap$com$tuya$smart$theme$config$type$ThemeType$[ThemeType.B2_2.ordinal()] = 7;
        $SwitchMap$com$tuya$smart$theme$config$type$ThemeType$[ThemeType.B3_2.ordinal()] = 8;
        $SwitchMap$com$tuya$smart$theme$config$type$ThemeType$[ThemeType.B4_2.ordinal()] = 9;
        $SwitchMap$com$tuya$smart$theme$config$type$ThemeType$[ThemeType.B5_2.ordinal()] = 10;
        $SwitchMap$com$tuya$smart$theme$config$type$ThemeType$[ThemeType.B6.ordinal()] = 11;
        $SwitchMap$com$tuya$smart$theme$config$type$ThemeType$[ThemeType.B6_2.ordinal()] = 12;
        $SwitchMap$com$tuya$smart$theme$config$type$ThemeType$$ = new int[ThemeType.values().length];
        $SwitchMap$com$tuya$smart$theme$config$type$ThemeType$$[ThemeType.M1.ordinal()] = 1;
        $SwitchMap$com$tuya$smart$theme$config$type$ThemeType$$[ThemeType.M1_1.ordinal()] = 2;
        $SwitchMap$com$tuya$smart$theme$config$type$ThemeType$$[ThemeType.M1_2.ordinal()] = 3;
        $SwitchMap$com$tuya$smart$theme$config$type$ThemeType$$[ThemeType.M2.ordinal()] = 4;
        $SwitchMap$com$tuya$smart$theme$config$type$ThemeType$$[ThemeType.M2_1.ordinal()] = 5;
        $SwitchMap$com$tuya$smart$theme$config$type$ThemeType$$[ThemeType.M2_2.ordinal()] = 6;
        $SwitchMap$com$tuya$smart$theme$config$type$ThemeType$$[ThemeType.M3.ordinal()] = 7;
        $SwitchMap$com$tuya$smart$theme$config$type$ThemeType$$[ThemeType.M3_1.ordinal()] = 8;
        $SwitchMap$com$tuya$smart$theme$config$type$ThemeType$$[ThemeType.M3_2.ordinal()] = 9;
        $SwitchMap$com$tuya$smart$theme$config$type$ThemeType$$[ThemeType.M4.ordinal()] = 10;
        $SwitchMap$com$tuya$smart$theme$config$type$ThemeType$$[ThemeType.M4_1.ordinal()] = 11;
        $SwitchMap$com$tuya$smart$theme$config$type$ThemeType$$[ThemeType.M4_2.ordinal()] = 12;
        $SwitchMap$com$tuya$smart$theme$config$type$ThemeType$$[ThemeType.M5.ordinal()] = 13;
        $SwitchMap$com$tuya$smart$theme$config$type$ThemeType$$[ThemeType.M5_1.ordinal()] = 14;
        $SwitchMap$com$tuya$smart$theme$config$type$ThemeType$$[ThemeType.M5_2.ordinal()] = 15;
        $SwitchMap$com$tuya$smart$theme$config$type$ThemeType$$$ = new int[ThemeType.values().length];
        $SwitchMap$com$tuya$smart$theme$config$type$ThemeType$$$[ThemeType.M1.ordinal()] = 1;
        $SwitchMap$com$tuya$smart$theme$config$type$ThemeType$$$[ThemeType.M2.ordinal()] = 2;
        $SwitchMap$com$tuya$smart$theme$config$type$ThemeType$$$[ThemeType.M3.ordinal()] = 3;
        $SwitchMap$com$tuya$smart$theme$config$type$ThemeType$$$[ThemeType.M4.ordinal()] = 4;
        $SwitchMap$com$tuya$smart$theme$config$type$ThemeType$$$[ThemeType.M5.ordinal()] = 5;
        $SwitchMap$com$tuya$smart$theme$config$type$ThemeType$$$[ThemeType.M1_1.ordinal()] = 6;
        $SwitchMap$com$tuya$smart$theme$config$type$ThemeType$$$[ThemeType.M2_1.ordinal()] = 7;
        $SwitchMap$com$tuya$smart$theme$config$type$ThemeType$$$[ThemeType.M3_1.ordinal()] = 8;
        $SwitchMap$com$tuya$smart$theme$config$type$ThemeType$$$[ThemeType.M4_1.ordinal()] = 9;
        $SwitchMap$com$tuya$smart$theme$config$type$ThemeType$$$[ThemeType.M5_1.ordinal()] = 10;
        $SwitchMap$com$tuya$smart$theme$config$type$ThemeType$$$[ThemeType.M1_2.ordinal()] = 11;
        $SwitchMap$com$tuya$smart$theme$config$type$ThemeType$$$[ThemeType.M2_2.ordinal()] = 12;
        $SwitchMap$com$tuya$smart$theme$config$type$ThemeType$$$[ThemeType.M3_2.ordinal()] = 13;
        $SwitchMap$com$tuya$smart$theme$config$type$ThemeType$$$[ThemeType.M4_2.ordinal()] = 14;
        $SwitchMap$com$tuya$smart$theme$config$type$ThemeType$$$[ThemeType.M5_2.ordinal()] = 15;
    }
}
