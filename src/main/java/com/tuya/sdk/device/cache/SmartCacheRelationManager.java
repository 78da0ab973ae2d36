/*
 * Stores parent-to-child relations in one flat map whose key joins parent type, parent id and
 * child type, with the child ids as a set; for example, type 1, id "a" and child type 2 give the
 * key "1|a|2". Both clear forms find their entries by matching parts of that key string, so they
 * walk every key in the map.
 */
package com.tuya.sdk.device.cache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tuya.smart.sdk.api.ISmartCacheManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Relation store of the smart cache: for a parent (type, id) and a child type, the set of child
 * ids. Access is synchronized on this object.
 */
public class SmartCacheRelationManager implements ISmartCacheManager.Relation {

    private final Map<String, Set<String>> relations = new HashMap<>();
    private volatile String tag;

    private static String key(int type, String id, int relationType) {
        return type + "|" + id + "|" + relationType;
    }

    @Override
    public synchronized boolean put(int key, @NonNull String keyValue, int relationKey, String... relationValuesArray) {
        // Null child ids are skipped, and repeated ids are stored once; a call with no ids still
        // creates an empty set and returns true.
        if (keyValue == null || relationValuesArray == null) {
            return false;
        }
        String k = key(key, keyValue, relationKey);
        Set<String> set = relations.get(k);
        if (set == null) {
            set = new HashSet<>();
            relations.put(k, set);
        }
        for (String v : relationValuesArray) {
            if (v != null) {
                set.add(v);
            }
        }
        return true;
    }

    @Override
    public synchronized boolean remove(int key, @NonNull String keyValue, int relationKey, String... relationValuesArray) {
        Set<String> set = relations.get(key(key, keyValue, relationKey));
        if (set == null || relationValuesArray == null) {
            return false;
        }
        boolean removed = false;
        for (String v : relationValuesArray) {
            // True when at least one given id was in the set; the set stays in the map even if it
            // becomes empty.
            removed |= set.remove(v);
        }
        return removed;
    }

    @Override
    public synchronized boolean clear(int key, @NonNull String keyValue) {
        // The prefix "type|id|" matches every child type of one parent, so clear(1, "a") drops
        // both "1|a|2" and "1|a|5".
        String prefix = key + "|" + keyValue + "|";
        boolean removed = false;
        for (Iterator<String> it = relations.keySet().iterator(); it.hasNext(); ) {
            if (it.next().startsWith(prefix)) {
                it.remove();
                removed = true;
            }
        }
        return removed;
    }

    @Override
    public synchronized boolean clear(int key, int relationKey) {
        // The prefix "type|" and suffix "|relationType" together select that child type for every
        // parent id of the type; for example, clear(1, 2) drops "1|a|2" and "1|b|2".
        String prefix = key + "|";
        String suffix = "|" + relationKey;
        boolean removed = false;
        for (Iterator<String> it = relations.keySet().iterator(); it.hasNext(); ) {
            String k = it.next();
            if (k.startsWith(prefix) && k.endsWith(suffix)) {
                it.remove();
                removed = true;
            }
        }
        return removed;
    }

    @Nullable
    @Override
    public synchronized Set<String> get(int key, @NonNull String keyValue, int relationKey) {
        Set<String> set = relations.get(key(key, keyValue, relationKey));
        // Returns a copy, so later puts and removes do not change the caller's set; null when
        // nothing was stored for that key.
        return set == null ? null : new HashSet<>(set);
    }

    @Nullable
    @Override
    public Set<String> getKeys(int key, @NonNull String keyValue, int relationKey) {
        return get(key, keyValue, relationKey);
    }

    @Override
    public synchronized void onDestroy() {
        relations.clear();
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
