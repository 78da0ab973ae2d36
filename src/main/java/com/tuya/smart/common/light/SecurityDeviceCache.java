package com.tuya.smart.common.light;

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
     * The cached ids of the home, or null when none were stored.
     */
    public List<String> getDeviceIds(Long homeId) {
        return homeId == null ? null : deviceIds.get(homeId);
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
