/*
 * Declares a cache of CacheObj entries addressed by ICacheKey. It offers two nullable read
 * methods, key listing, put, remove, and clearing of expired or all entries, and each write
 * returns a boolean.
 */
package com.tuya.smart.sdk.api.cache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tuya.smart.sdk.bean.cache.CacheObj;

import java.util.Set;

public interface ICacheManager {

    @Nullable
    <T> CacheObj<T> getBeforeMaxAge(@NonNull ICacheKey key);

    @Nullable
    <T> CacheObj<T> getBeforeMaxStale(@NonNull ICacheKey key);

    @Nullable
    Set<ICacheKey> getAllKeys();

    boolean clearExpired();

    boolean clearAll();

    boolean put(@NonNull CacheObj cacheObj);

    boolean remove(@NonNull ICacheKey key);
}
