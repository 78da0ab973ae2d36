/*
 * Class with a single method, getResolveValue, which never returns normally.
 */
package com.tuya.smart.common.light;

public class PlaceholderStub {

    public int getResolveValue() {
        throw null;
    }
}
