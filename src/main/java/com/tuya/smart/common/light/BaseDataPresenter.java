/*
 * Abstract presenter base that holds a data cache of type T, set by the constructor; subclasses
 * publish dps, register callbacks and release resources.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.sdk.api.IResultCallback;

public abstract class BaseDataPresenter<T> {

    public T mDataCache;

    public BaseDataPresenter(T dataCache) {
        mDataCache = dataCache;
    }

    public abstract void publishDps(String periodDps, IResultCallback callback);

    public void updateData(T data) {}

    public abstract void register(T callback);

    public abstract void onDestroy();
}
