package com.tuya.smart.sdk.api;

/** Callback that hands over one parsed value. */
public interface ITuyaGetBeanCallback<T> {
    void onResult(T bean);
}
