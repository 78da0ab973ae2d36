package com.tuya.smart.sdk.api;

/** Listener for a change of one cached value: old and new value. */
public interface ISmartStatusChangeListener<T> {
    void onChange(T oldObj, T newObj);
}
