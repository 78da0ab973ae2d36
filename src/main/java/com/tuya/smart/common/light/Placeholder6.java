/*
 * Declares an empty class with only a no-argument constructor.
 */
package com.tuya.smart.common.light;

public class Placeholder6 {
    public Placeholder6() {
    }
}
