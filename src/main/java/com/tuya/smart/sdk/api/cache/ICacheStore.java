/*
 * Declares storage for CacheObj entries keyed by ICacheKey: put, remove, nullable get, key
 * listing, and clearing of expired or all entries.
 */
package com.tuya.smart.sdk.api.cache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tuya.smart.sdk.bean.cache.CacheObj;

import java.util.Set;

public interface ICacheStore {

    <T> boolean putCacheObj(@NonNull CacheObj<T> cacheObj);

    boolean remove(@NonNull ICacheKey key);

    @Nullable
    <T> CacheObj<T> getCacheObj(@NonNull ICacheKey key);

    boolean clearExpired();

    boolean clearAll();

    @Nullable
    Set<ICacheKey> getAllKeys();
}
