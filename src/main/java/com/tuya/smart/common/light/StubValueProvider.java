/*
 * getValue never returns a value, because throw null raises NullPointerException on every call.
 */
package com.tuya.smart.common.light;

public class StubValueProvider {

    public String getValue() {
        throw null;
    }
}
