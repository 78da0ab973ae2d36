/*
 * Keeps cache objects in a ConcurrentHashMap keyed by ICacheKey. A put merges into an entry that
 * already has the key, and null keys give null or false without reaching the map.
 */
package com.tuya.smart.common.light;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tuya.smart.sdk.api.cache.ICacheKey;
import com.tuya.smart.sdk.api.cache.ICacheStore;
import com.tuya.smart.sdk.bean.cache.CacheObj;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class MemoryCacheStore2 implements ICacheStore {
    public final String TAG = "DefaultMemoryCacheStore";

    /**
     * All Datas are here
     */
    public final Map<ICacheKey, CacheObj> cache = new ConcurrentHashMap<>();

    @Override
    public boolean clearAll() {
        cache.clear();
        return true;
    }

    @Override
    public boolean clearExpired() {
        Set<Map.Entry<ICacheKey, CacheObj>> entrySet = cache.entrySet();

        // Removing during this loop is allowed, because ConcurrentHashMap iterators do not throw
        // ConcurrentModificationException.
        for (Map.Entry<ICacheKey, CacheObj> entry : entrySet) {
            if (entry == null || entry.getValue() == null) {
                continue;
            }

            // An entry stays while either limit is still ahead; with maxAge 1000 and maxStale
            // 2000, time 1500 keeps it and time 2500 removes it.
            if (System.currentTimeMillis() > entry.getValue().maxAgeTimestamp
                    && System.currentTimeMillis() > entry.getValue().maxStaleTimestamp) {
                cache.remove(entry.getKey());
            }
        }
        return true;
    }

    @Nullable
    @Override
    public Set<ICacheKey> getAllKeys() {
        // Returns the map's live key view, so later puts and removals show through it.
        return cache.keySet();
    }

    @Nullable
    @Override
    public <T> CacheObj<T> getCacheObj(@NonNull ICacheKey key) {
        if (key == null) {
            return null;
        }
        //noinspection unchecked
        return cache.get(key);
    }

    @Override
    public <T> boolean putCacheObj(@NonNull CacheObj<T> obj) {
        if (obj != null && obj.key != null) {
            CacheObj cacheObj = getCacheObj(obj.key);
            if (cacheObj != null) {
                // For an existing key, copyFrom is called on the stored object and the map keeps
                // that object, not obj.
                cacheObj.copyFrom(obj);
            } else {
                cache.put(obj.key, obj);
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean remove(@NonNull ICacheKey key) {
        if (key == null) {
            return false;
        }
        cache.remove(key);
        return true;
    }
}
