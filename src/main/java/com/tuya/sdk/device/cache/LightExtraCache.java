/*
 * Holds one process-wide map from a device id, or a group id written as a decimal string, to its
 * ExtraInfo. Room-id lookups read getId from the matching entry and fall back to 0 when there is
 * none.
 */
package com.tuya.sdk.device.cache;

import com.tuya.smart.interior.device.bean.ExtraInfo;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class LightExtraCache implements ILightExtraCache {

    public static final String TAG = "LightTuyaDeviceCache";
    public Map<String, ExtraInfo> mExtraMap = new ConcurrentHashMap<>();
    public static volatile LightExtraCache mLightExtraCache;

    public static LightExtraCache getInstance() {
        if (mLightExtraCache == null) {
            synchronized (LightExtraCache.class) {
                if (mLightExtraCache == null) {
                    mLightExtraCache = new LightExtraCache();
                }
            }
        }
        return mLightExtraCache;
    }

    /**
     * Entries are paired by index, so infoList must be at least as long as devIds; the old
     * contents are cleared first, and a null list leaves the map untouched.
     */
    public void replaceExtras(List<String> devIds, List<ExtraInfo> infoList) {
        if (devIds == null || infoList == null) {
            return;
        }
        clear();
        for (int i = 0; i < devIds.size(); i++) {
            mExtraMap.put(devIds.get(i), infoList.get(i));
        }
    }

    public void putExtra(String devId, ExtraInfo info) {
        // ConcurrentHashMap throws NullPointerException on a null devId or info.
        mExtraMap.put(devId, info);
    }

    public void removeExtra(String devId) {
        mExtraMap.remove(devId);
    }

    public ExtraInfo getExtra(String devId) {
        return mExtraMap.get(devId);
    }

    @Override
    public long getRoomIdForDevice(String devId) {
        ExtraInfo info = mExtraMap.get(devId);
        if (info != null) {
            return info.getId();
        }
        return 0;
    }

    @Override
    public long getRoomIdForGroup(long groupId) {
        // Group ids share the map with device ids; group 42 is looked up under the key "42".
        ExtraInfo info = mExtraMap.get(String.valueOf(groupId));
        if (info != null) {
            return info.getId();
        }
        return 0;
    }

    @Override
    public String getHomeIdForGroup(long groupId) {
        if (mExtraMap.get(groupId) != null) {
        }
        return "";
    }

    /**
     * Returns a snapshot copy, so later changes to the cache do not show in it.
     */
    public List<ExtraInfo> getExtraList() {
        return new CopyOnWriteArrayList<ExtraInfo>(mExtraMap.values());
    }

    public void clear() {
        mExtraMap.clear();
    }
}
