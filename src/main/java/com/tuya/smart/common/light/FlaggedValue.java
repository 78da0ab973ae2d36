/*
 * Immutable pair of a ValueResult and a boolean flag; the one-argument constructor leaves the
 * value null.
 */
package com.tuya.smart.common.light;

public final class FlaggedValue {

    public final ValueResult value;
    public final boolean flag;

    public FlaggedValue(boolean flag) {
        this(null, flag);
    }

    public FlaggedValue(ValueResult value, boolean flag) {
        this.flag = flag;
        this.value = value;
    }

    public ValueResult getValue() {
        return value;
    }

    public boolean getFlag() {
        return flag;
    }
}
