/*
 * Mutable int box with a public field and matching accessors.
 */
package com.tuya.smart.common.light;

public class CountHolder {
    public int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
