/*
 * Holds no state: the constructor takes an int and stores nothing.
 */
package com.tuya.smart.common.light;

public class IntValueHolder2 {
    public IntValueHolder2(int i) {
    }
}
