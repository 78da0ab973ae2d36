/*
 * Mutable box for one int, so callers can share and change a value through a reference.
 */
package com.tuya.smart.common.light;

public class IntHolder {
    public int value;

    public IntHolder(int value) {
        this.value = value;
    }
}
