// Converts a temperature data point value for display: the raw value (an integer scaled by 10^scale)
// in the data point's unit becomes text in the user's unit (℃/℉), with scale decimals.
package com.tuya.smart.common.light;

import android.text.TextUtils;

import java.util.Locale;

public final class TempValueConverter {

    private TempValueConverter() {
    }

    /**
     * fromUnit/toUnit are the unit symbols (TempUnitUtils.celsiusSymbol / fahrenheitSymbol). A value
     * that is not a number is returned as it is.
     */
    public static String convert(String fromUnit, String toUnit, String rawValue, int scale) {
        double value;
        try {
            value = Double.parseDouble(rawValue.trim());
        } catch (RuntimeException e) {
            return rawValue;
        }
        int digits = Math.max(0, scale);
        value = value / Math.pow(10, digits);
        if (!TextUtils.isEmpty(fromUnit) && !TextUtils.isEmpty(toUnit) && !TextUtils.equals(fromUnit, toUnit)) {
            if (TextUtils.equals(fromUnit, TempUnitUtils.celsiusSymbol) && TextUtils.equals(toUnit, TempUnitUtils.fahrenheitSymbol)) {
                value = value * 9 / 5 + 32;
            } else if (TextUtils.equals(fromUnit, TempUnitUtils.fahrenheitSymbol) && TextUtils.equals(toUnit, TempUnitUtils.celsiusSymbol)) {
                value = (value - 32) * 5 / 9;
            }
        }
        return String.format(Locale.US, "%." + digits + "f", value);
    }
}
