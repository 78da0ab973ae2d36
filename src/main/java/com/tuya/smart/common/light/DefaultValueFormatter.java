/*
 * A ValueFormatter that returns every value unchanged and appends the same fixed suffix text,
 * whatever value it is given.
 */
package com.tuya.smart.common.light;

public final class DefaultValueFormatter extends ValueFormatter {

    public DefaultValueFormatter(BitArray nameArray) {
        super(nameArray);
    }

    @Override
    public void appendSuffix(StringBuilder sb, int value) {
        sb.append("(3103)");
    }

    @Override
    public int format(int value) {
        return value;
    }
}
