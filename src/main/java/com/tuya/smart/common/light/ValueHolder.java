/*
 * Wraps one public int value, set by the constructor and read through getValue.
 */
package com.tuya.smart.common.light;

public class ValueHolder {
    public int value;

    public ValueHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
