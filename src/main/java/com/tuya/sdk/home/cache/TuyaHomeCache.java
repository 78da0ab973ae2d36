/*
 * One map from home id to HomeBean shared by the whole process. It is backed by a
 * ConcurrentHashMap, so threads can read and write it without extra locking.
 */
package com.tuya.sdk.home.cache;

import com.tuya.smart.home.sdk.bean.HomeBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** In-memory cache of the homes by home id. */
public class TuyaHomeCache {

    /**
     * Volatile so that, under double-checked locking, no thread can see a partly built instance.
     */
    private static volatile TuyaHomeCache instance;

    private final Map<Long, HomeBean> homes = new ConcurrentHashMap<>();

    public static TuyaHomeCache getInstance() {
        if (instance == null) {
            synchronized (TuyaHomeCache.class) {
                if (instance == null) {
                    instance = new TuyaHomeCache();
                }
            }
        }
        return instance;
    }

    public HomeBean getHome(long homeId) {
        return homes.get(homeId);
    }

    /** The homes in the cache, in no particular order. */
    public java.util.List<HomeBean> getHomes() {
        // Returns a copy, so adding to or removing from the list leaves the cache unchanged; the
        // beans themselves are shared.
        return new java.util.ArrayList<>(homes.values());
    }

    public void putHome(long homeId, HomeBean homeBean) {
        // ConcurrentHashMap rejects null values, so putting a null bean removes the home instead.
        if (homeBean == null) {
            homes.remove(homeId);
        } else {
            homes.put(homeId, homeBean);
        }
    }

    public void removeHome(long homeId) {
        homes.remove(homeId);
    }

    public void clear() {
        homes.clear();
    }
}
