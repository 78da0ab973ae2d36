/*
 * Keeps one process-wide map from device id to the id of the group that device belongs to, reached
 * through getInstance.
 */
package com.tuya.sdk.device.cache;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class LightDeviceGroupCache {

    public static final String TAG = "LightDeviceGroupCache";
    public Map<String, Long> mCacheMap = new ConcurrentHashMap<>();
    public static volatile LightDeviceGroupCache mLightDeviceGroupCache;

    /**
     * Double-checked locking on the volatile field creates a single instance even when several
     * threads make the first call at once.
     */
    public static LightDeviceGroupCache getInstance() {
        if (mLightDeviceGroupCache == null) {
            synchronized (LightDeviceGroupCache.class) {
                if (mLightDeviceGroupCache == null) {
                    mLightDeviceGroupCache = new LightDeviceGroupCache();
                }
            }
        }
        return mLightDeviceGroupCache;
    }

    public void setBelongGroupId(String devId, Long groupId) {
        // ConcurrentHashMap rejects null keys and values, so this guard skips them silently
        // instead of throwing.
        if (null != devId && groupId != null) {
            mCacheMap.put(devId, groupId);
        }
    }

    public Long getBelongGroupId(String devId) {
        return mCacheMap.get(devId);
    }

    /**
     * Stores 0 instead of deleting the key, so getBelongGroupId then returns 0 rather than null,
     * and getList still contains that 0.
     */
    public void removeBelongGroupId(String devId) {
        setBelongGroupId(devId, 0L);
    }

    public List<Long> getList() {
        return new CopyOnWriteArrayList<Long>(mCacheMap.values());
    }

    public void clear() {
        mCacheMap.clear();
    }
}
