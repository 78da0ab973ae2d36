/*
 * Exposes the device business-property cache through IHomePatchCacheManager by passing each call
 * unchanged to the shared TuyaDeviceBizPropMemoryCache. It holds no data of its own, so it sees
 * the same cached homes as any other user of that singleton.
 */
package com.tuya.sdk.home.cache;

import com.tuya.smart.home.sdk.api.IHomePatchCacheManager;
import com.tuya.smart.home.sdk.bean.DeviceBizPropBean;

import java.util.List;

public class TuyaHomePatchCacheManager implements IHomePatchCacheManager {
    public static volatile TuyaHomePatchCacheManager sInstance;
    public final TuyaDeviceBizPropMemoryCache deviceBizPropMemoryCache;

    public static IHomePatchCacheManager getInstance() {
        if (sInstance == null) {
            synchronized (TuyaHomePatchCacheManager.class) {
                if (sInstance == null) {
                    sInstance = new TuyaHomePatchCacheManager();
                }
            }
        }
        return sInstance;
    }
    public TuyaHomePatchCacheManager() {
        // Captured once at construction, and every method reads and writes this same cache
        // instance.
        deviceBizPropMemoryCache = TuyaDeviceBizPropMemoryCache.getInstance();
    }

    @Override
    public void clear(Long homeId) {
        deviceBizPropMemoryCache.clear(homeId);
    }

    @Override
    public DeviceBizPropBean getDeviceBizPropBean(Long homeId, String devId) {
        return deviceBizPropMemoryCache.getDeviceBizPropBean(homeId, devId);
    }

    @Override
    public List<DeviceBizPropBean> getDeviceBizPropBeanList(Long homeId) {
        return deviceBizPropMemoryCache.getDeviceBizPropList(homeId);
    }

    /**
     * Changes only the OTA status held in memory. No request is sent from here.
     */
    @Override
    public void update(String devId, int newStatus) {
        deviceBizPropMemoryCache.update(devId, newStatus);
    }

    @Override
    public void clear() {
        deviceBizPropMemoryCache.clear();
    }

    @Override
    public DeviceBizPropBean getDeviceBizPropBean(String devId) {
        return deviceBizPropMemoryCache.getDeviceBizPropBean(devId);
    }
}
