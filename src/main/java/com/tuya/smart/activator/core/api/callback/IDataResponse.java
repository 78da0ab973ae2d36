package com.tuya.smart.activator.core.api.callback;

/** Receives each result of a search, one call per item found. */
public interface IDataResponse<T> {
    void onResponse(T result);
}
