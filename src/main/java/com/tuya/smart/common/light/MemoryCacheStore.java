/*
 * Keeps cache objects in an LRU map keyed by ICacheKey and, when the size is bounded, shrinks it
 * on system memory callbacks. Reads, writes and removals are synchronized on the store. A write
 * for an existing key updates the stored object in place, and clearExpired drops entries whose age
 * and stale deadlines have both passed.
 */
package com.tuya.smart.common.light;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LruCache;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.TuyaUtil;
import com.tuya.smart.sdk.api.cache.ICacheKey;
import com.tuya.smart.sdk.api.cache.ICacheStore;
import com.tuya.smart.sdk.bean.cache.CacheObj;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Simple memory cache store, base on {@link LruCache}
 *
 * 基础的基于 LruCache 的内存缓存方案。
 * 缓存大小小于 {@link Integer#MAX_VALUE} 时，根据不同 memory Level 修改缓存大小。
 */
public class MemoryCacheStore implements ICacheStore {
    /**
     * Sized in entry count, since the plain LruCache counts each entry as one.
     */
    public final LruCache<ICacheKey, CacheObj> cache;

    public final String TAG = "DefaultMemoryCacheStore";

    public MemoryCacheStore(int cacheSize) {
        cache = new LruCache<>(cacheSize);
        Context context = TuyaUtil.getSystemApp();
        //仅在缓存大小受限时注册内存回调
        if (context != null && cacheSize < Integer.MAX_VALUE) {
            // Only a bounded cache with an application context gets memory callbacks; a store
            // built with Integer.MAX_VALUE is never trimmed.
            context.registerComponentCallbacks(getComponentCallbacks2());
        }
    }

    private ComponentCallbacks2 getComponentCallbacks2() {
        ComponentCallbacks2 componentCallbacks2 = new ComponentCallbacks2() {

            @Override
            public void onConfigurationChanged(@NonNull Configuration newConfig) {
            }

            @Override
            public void onLowMemory() {
                if (cache == null) {
                    return;
                }
                L.getLogStatus();
                //将缓存的内存数量，修改为原大小的0.2倍
                int newMaxSize = (int) (cache.maxSize() * 0.2f);
                cache.trimToSize(newMaxSize);
            }

            @Override
            public void onTrimMemory(int level) {
                float percent;
                // Picks the fraction of maxSize to keep: 0.7, 0.6 and 0.5 while running, 0.5 when
                // hidden or in the background, 0.2 at moderate and 0.1 at complete; any other
                // level keeps everything.
                switch (level) {
                    case ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE:
                        percent = 0.7f;
                        break;

                    case ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW:
                        percent = 0.6f;
                        break;

                    case ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL:
                        percent = 0.5f;
                        break;

                    case ComponentCallbacks2.TRIM_MEMORY_MODERATE:
                        percent = 0.2f;
                        break;

                    case TRIM_MEMORY_UI_HIDDEN:
                    case TRIM_MEMORY_BACKGROUND:
                        percent = 0.5f;
                        break;

                    case ComponentCallbacks2.TRIM_MEMORY_COMPLETE:
                        percent = 0.1f;
                        break;

                    default:
                        percent = 1.0f;
                        break;

                }
                if (cache == null) {
                    return;
                }
                if (L.getLogStatus()) {
                    String message = "onTrimMemory, memory trim to " + percent;
                }
                int newMaxSize = (int) (cache.maxSize() * percent);
                cache.trimToSize(newMaxSize);
            }
        };

        return componentCallbacks2;
    }

    @Override
    @Nullable
    public synchronized <T> CacheObj<T> getCacheObj(@NonNull ICacheKey key) {
        if (key == null) {
            return null;
        }

        // LruCache.get also marks the entry as most recently used.
        CacheObj<T> result = cache.get(key);
        return result;
    }

    @Override
    public synchronized <T> boolean putCacheObj(@NonNull CacheObj<T> cacheObj) {

        if (cacheObj == null || cacheObj.key == null) {
            return false;
        }

        // Same monitor the method already holds; getCacheObj below re-enters it.
        synchronized (this) {

            final CacheObj<T> thiz = cacheObj;
            CacheObj<T> cloneObj = getCacheObj(thiz.key);

            // An existing entry is updated through copyFrom rather than replaced, so holders of
            // the stored instance see the new data and the passed object is not stored.
            if (cloneObj != null) {
                cloneObj.copyFrom(cacheObj);
                return true;
            }

            cache.put(cacheObj.key, cacheObj);

            return true;
        }
    }

    @Override
    public synchronized boolean remove(@NonNull ICacheKey key) {
        if (key == null) {
            return false;
        }

        // Returns true whether or not the key was present.
        cache.remove(key);

        return true;
    }

    @Override
    public synchronized boolean clearAll() {
        cache.evictAll();
        return true;
    }

    @Override
    public synchronized boolean clearExpired() {

        // Iterates over a copy so removing from the live cache does not disturb the loop.
        Map<ICacheKey, CacheObj> allCacheObj = cache.snapshot();
        allCacheObj = new HashMap<>(allCacheObj);

        for (Map.Entry<ICacheKey, CacheObj> entrySet : allCacheObj.entrySet()) {

            if (entrySet == null) {
                continue;
            }
            CacheObj cacheObj = entrySet.getValue();

            if (cacheObj == null) {
                continue;
            }

            // Both deadlines are in milliseconds and both must have passed: an entry past its max
            // age but within its stale window is kept.
            if (System.currentTimeMillis() > cacheObj.maxAgeTimestamp && System.currentTimeMillis() > cacheObj.maxStaleTimestamp) {
                cache.remove(entrySet.getKey());
            }

        }

        return true;

    }

    @Nullable
    @Override
    public Set<ICacheKey> getAllKeys() {
        // Not synchronized; the keys come from a snapshot, so later changes do not show in the
        // returned set.
        return cache.snapshot().keySet();
    }
}
