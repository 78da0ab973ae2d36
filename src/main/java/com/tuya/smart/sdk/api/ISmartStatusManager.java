package com.tuya.smart.sdk.api;

import androidx.annotation.NonNull;

import com.tuya.smart.sdk.api.cache.CacheType;

/**
 *  数据改变通知管理
 */
public interface ISmartStatusManager {
    <T> void registerListener(
            @NonNull @CacheType int key, @NonNull String keyValue, @NonNull ISmartStatusChangeListener<T> listener);

    <T> void unregisterListener(
            @NonNull @CacheType int key, @NonNull String keyValue, @NonNull ISmartStatusChangeListener<T> listener);

    <T> void registerRelationListener(@NonNull @CacheType int key,
                                      @NonNull @CacheType int relationKey,
                                      @NonNull String keyValue,
                                      @NonNull ISmartStatusChangeListener<T> listener);

    <T> void unregisterRelationListener(@NonNull @CacheType int key,
                                        @NonNull @CacheType int relationKey,
                                        @NonNull String keyValue,
                                        @NonNull ISmartStatusChangeListener<T> listener);
}
