package com.tuya.smart.activator.core.api.callback;

/** Receives each result of a search, one call per item found. */
public interface IDataResponse<T> {
    void onResponse(T result);

    /** Same as {@link #onResponse}; some searchers report through this name. */
    default void onResult(T result) {
        onResponse(result);
    }
}
