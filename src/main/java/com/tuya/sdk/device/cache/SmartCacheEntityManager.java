/*
 * Keeps cache entries in memory as a two-level map, from type code to id to CacheObj, so each type
 * gets its own table on its first put. Reads and removals never create a table; clear drops one
 * type's table whole, and onDestroy drops every table.
 */
package com.tuya.sdk.device.cache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tuya.smart.sdk.api.ISmartCacheManager;
import com.tuya.smart.sdk.bean.cache.CacheObj;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** In-memory entity store of the smart cache: CacheObj entries by type code and id. */
public class SmartCacheEntityManager implements ISmartCacheManager.Entity {

    private final Map<Integer, Map<String, CacheObj<?>>> store = new ConcurrentHashMap<>();
    private volatile String tag;

    /**
     * Returns the type's table and creates it only when create is true; with putIfAbsent, two
     * racing creators both end up using whichever table was stored first.
     */
    private Map<String, CacheObj<?>> table(int type, boolean create) {
        Map<String, CacheObj<?>> map = store.get(type);
        if (map == null && create) {
            map = new ConcurrentHashMap<>();
            Map<String, CacheObj<?>> old = ((ConcurrentHashMap<Integer, Map<String, CacheObj<?>>>) store).putIfAbsent(type, map);
            if (old != null) {
                map = old;
            }
        }
        return map;
    }

    @Override
    public <T> boolean put(int type, @NonNull String key, @NonNull T data) {
        // A null key or null data is refused with false, even though the parameters are marked
        // non-null.
        if (key == null || data == null) {
            return false;
        }
        CacheObj<T> obj = new CacheObj.Builder<T>().withContent(data).build();
        table(type, true).put(key, obj);
        return true;
    }

    @Override
    public <T> boolean remove(int type, @NonNull String key) {
        Map<String, CacheObj<?>> map = table(type, false);
        return map != null && key != null && map.remove(key) != null;
    }

    @Override
    public <T> boolean clear(int type) {
        // True only when the type had a table, even if that table was empty.
        Map<String, CacheObj<?>> map = store.remove(type);
        return map != null;
    }

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public <T> CacheObj<T> get(int type, @NonNull String key) {
        Map<String, CacheObj<?>> map = table(type, false);
        return map == null || key == null ? null : (CacheObj<T>) map.get(key);
    }

    @Nullable
    @Override
    public Set<String> getKeys(int type) {
        Map<String, CacheObj<?>> map = table(type, false);
        // Returns a copy of the keys, so later puts and removes do not change the caller's set;
        // null when the type has no table.
        return map == null ? null : new HashSet<>(map.keySet());
    }

    @Override
    public void onDestroy() {
        store.clear();
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
