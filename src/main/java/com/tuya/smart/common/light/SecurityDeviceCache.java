package com.tuya.smart.common.light;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide cache of the security device ids of each home.
 */
public class SecurityDeviceCache {

    private static final SecurityDeviceCache INSTANCE = new SecurityDeviceCache();

    private final Map<Long, List<String>> deviceIds = new ConcurrentHashMap<>();

    public static SecurityDeviceCache getInstance() {
        return INSTANCE;
    }

    /**
     * The stored ids of the home; when none were stored, the ids of the home's devices that the
     * SDK holds (null when it holds none).
     */
    public List<String> getDeviceIds(Long homeId) {
        if (homeId == null) {
            return null;
        }
        List<String> stored = deviceIds.get(homeId);
        if (stored != null) {
            return stored;
        }
        List<DeviceBean> devices = TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId);
        if (devices == null || devices.isEmpty()) {
            return null;
        }
        List<String> ids = new ArrayList<>();
        for (DeviceBean device : devices) {
            ids.add(device.getDevId());
        }
        return ids;
    }

    public void setDeviceIds(Long homeId, List<String> ids) {
        if (homeId == null) {
            return;
        }
        if (ids == null) {
            deviceIds.remove(homeId);
        } else {
            deviceIds.put(homeId, new ArrayList<>(ids));
        }
    }

    public void clear() {
        deviceIds.clear();
    }
}
