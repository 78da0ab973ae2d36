package com.tuya.smart.common.light;

import java.text.DecimalFormat;

/**
 * Formats values with grouping separators and a fixed number of decimal digits.
 **/
public class DecimalValueFormatter extends BaseValueFormatter {

    /**
     * the format used for all values
     */
    public DecimalFormat format;

    /**
     * the number of decimal digits to use
     */
    public int decimals;

    public DecimalValueFormatter(int digits){

        decimals = digits;

        // Builds the fraction part of the pattern: digits 2 gives ".00", and 0 or less gives
        // nothing.
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < digits; i++) {

            if (i == 0)
                b.append(".");

            b.append("0");
        }

        // For digits 2 the pattern is "###,###,###,##0.00", so 1234.5f prints "1,234.50" with
        // default-locale symbols.
        String completeString = "###,###,###,##0" + b.toString();

        format = new DecimalFormat(completeString);
    }

    @Override
    public String formatValue(float value) {
        return format.format(value);
    }

    public int getDecimals() {
        return decimals;
    }
}
