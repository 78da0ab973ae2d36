package com.tuya.smart.jsbridge.base;

/**
 * A callback kept by CallbackRegistry and invoked with a result.
 */
public interface Callback {
    void invoke(Object result);
}
