/*
 * Maps ThemeType constants to small case numbers. The array is indexed by ordinal and holds 1 to 9
 * for the nine listed themes, in the order written, and 0 for any other constant. A lookup on an
 * unlisted theme therefore yields 0 rather than failing.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.theme.config.type.ThemeType;

public final class ThemeTypeSwitchMap2 {
	public static final int[] themeTypeOrdinals;

	static {
		themeTypeOrdinals = new int[ThemeType.values().length];
		themeTypeOrdinals[ThemeType.C1.ordinal()] = 1;
		themeTypeOrdinals[ThemeType.C1_1.ordinal()] = 2;
		themeTypeOrdinals[ThemeType.C1_2.ordinal()] = 3;
		themeTypeOrdinals[ThemeType.C1_3.ordinal()] = 4;
		themeTypeOrdinals[ThemeType.C2.ordinal()] = 5;
		themeTypeOrdinals[ThemeType.C3_1.ordinal()] = 6;
		themeTypeOrdinals[ThemeType.C3_2.ordinal()] = 7;
		themeTypeOrdinals[ThemeType.C3_3.ordinal()] = 8;
		themeTypeOrdinals[ThemeType.C3_4.ordinal()] = 9;
	}
}
