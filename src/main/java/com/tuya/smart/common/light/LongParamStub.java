/*
 * Takes a long in its constructor and ignores it; instances hold no state.
 */
package com.tuya.smart.common.light;

public class LongParamStub {
    public LongParamStub(long length) {
    }
}
