package com.tuya.smart.android.device.api;

/** Answer of a device property request. */
public interface IPropertyCallback<T> {
    void onSuccess(T value);

    void onError(String code, String error);
}
