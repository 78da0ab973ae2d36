/*
 * Converts temperatures between Celsius and Fahrenheit. Values arrive as strings scaled by
 * 10^precision, and results are returned in the same scaled format.
 */
package com.tuya.smart.common.light;

import android.text.TextUtils;

import java.math.BigDecimal;

public class TemperatureUtil {

    public static float fahrenheitToCelsius(float f) {
        BigDecimal temp = new BigDecimal(f);
        // Divides by 1.8 at five decimals, rounding toward negative infinity; for example, 212
        // gives 180 / 1.8 = 100.
        return temp.subtract(new BigDecimal(32)).divide(new BigDecimal(1.8), 5, BigDecimal.ROUND_FLOOR).floatValue();
    }

    public static float celsiusToFahrenheit(float c) {
        BigDecimal temp = new BigDecimal(c);
        return temp.multiply(new BigDecimal(1.8)).add(new BigDecimal(32)).floatValue();
    }

    public static String convertTemperature(String inputUnit, String dstUnit, String value, int precision) {
        if (TextUtils.equals(inputUnit, dstUnit)) {
            // Same unit only rescales. For example, "255" with precision 1 becomes "25.5"; with
            // precision 0 the value is returned unchanged.
            if (precision != 0) {
                double divider = Math.pow(10, precision);
                float floatTemp = Float.valueOf(value);
                return String.format("%." + precision + "f", (float)((double)floatTemp / divider));
            }
            return value;
        } else {
            double divider = 1;
            float valFloat = Float.parseFloat(value);
            if (precision != 0) {
                divider = Math.pow(10, precision);
                double tmpValueDouble = Float.valueOf(value);
                valFloat = (float) (tmpValueDouble / divider);
            }

            double valueDouble;
            // Any input unit other than "celsius" or "℃" is treated as Fahrenheit. For example,
            // "255" at precision 1 in Celsius becomes 25.5, then 77.9 °F, then 779 after scaling
            // and flooring, and finally "77.9".
            if (TextUtils.equals(inputUnit, "celsius") || TextUtils.equals(inputUnit, "℃")) {
                valFloat = celsiusToFahrenheit(valFloat);
                valueDouble = new BigDecimal(Float.toString(valFloat)).multiply(BigDecimal.valueOf(divider)).setScale(0, BigDecimal.ROUND_FLOOR).doubleValue();
            } else {
                valFloat = fahrenheitToCelsius(valFloat);
                // Conversion to Celsius rounds up, while conversion to Fahrenheit rounds down.
                valueDouble = Math.ceil((double) valFloat * divider);
            }

            valueDouble = valueDouble / divider;
            if (precision == 0) {
                return "" + (int) valueDouble;
            } else {
                return String.format("%." + precision + "f", valueDouble);
            }
        }
    }
}
