package com.tuya.sdk.device.presenter;

import com.tuya.sdk.device.cache.TuyaGroupCache;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.interior.device.bean.GroupRespBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/** Applies received data point values to the cached device and group beans. */
public class SyteNoDeviceManager {

    /** Device reports counted so far, and by device the number of the report that last set each data point. */
    private static long reports;
    private static final Map<String, Map<String, Long>> reportedBy = new HashMap<>();

    private SyteNoDeviceManager() {
    }

    /** Merges dps into target and returns the entries whose value changed. */
    private static Map<String, Object> merge(Map<String, Object> target, Map<String, Object> dps) {
        Map<String, Object> changed = new HashMap<>();
        if (dps == null) {
            return changed;
        }
        for (Map.Entry<String, Object> entry : dps.entrySet()) {
            if (!Objects.equals(target.get(entry.getKey()), entry.getValue())) {
                changed.put(entry.getKey(), entry.getValue());
            }
            target.put(entry.getKey(), entry.getValue());
        }
        return changed;
    }

    /** Updates the dps of a cached device; returns the changed dps (empty if the device is not cached). */
    public static synchronized Map<String, Object> updateDp2(String devId, Map<String, Object> dps) {
        DeviceRespBean bean = TuyaDevListCacheManager.getInstance().getDevRespBean(devId);
        if (bean == null) {
            return new HashMap<>();
        }
        Map<String, Object> current = bean.getDps() == null ? new HashMap<>() : new HashMap<>(bean.getDps());
        Map<String, Object> changed = merge(current, dps);
        bean.setDps(current);
        reports++;
        for (String dpId : dps == null ? changed.keySet() : dps.keySet()) {
            reportedBy.computeIfAbsent(devId, k -> new HashMap<>()).put(dpId, reports);
        }
        return changed;
    }

    /** The number of device reports so far: a home detail notes it when it is asked for. */
    public static synchronized long reportCount() {
        return reports;
    }

    /**
     * Caches the devices of a home detail asked for after report number asked: the dps a cached device reported
     * since keep their values, which the answer, computed before, does not hold.
     */
    public static synchronized void addDetailDevices(List<DeviceRespBean> devices, long asked) {
        for (DeviceRespBean device : devices) {
            DeviceRespBean cached = TuyaDevListCacheManager.getInstance().getDevRespBean(device.getDevId());
            Map<String, Long> reported = reportedBy.get(device.getDevId());
            if (reported == null || cached == null || cached.getDps() == null || device.getDps() == null) {
                continue;
            }
            for (Map.Entry<String, Long> dp : reported.entrySet()) {
                if (dp.getValue() > asked && cached.getDps().containsKey(dp.getKey())) {
                    device.getDps().put(dp.getKey(), cached.getDps().get(dp.getKey()));
                }
            }
        }
        TuyaDevListCacheManager.getInstance().addDevList(devices);
    }

    /** Updates the dps of a group bean and of the cached copy; returns the changed dps. */
    public static synchronized Map<String, Object> updateGroupDp2(GroupRespBean group, Map<String, Object> dps) {
        if (group == null) {
            return new HashMap<>();
        }
        Map<String, Object> current = group.getDps() == null ? new HashMap<>() : new HashMap<>(group.getDps());
        Map<String, Object> changed = merge(current, dps);
        group.setDps(current);
        GroupRespBean cached = TuyaGroupCache.getInstance().getGroupRespBean(group.getId());
        if (cached != null && cached != group) {
            cached.setDps(new HashMap<>(current));
        }
        return changed;
    }

    /** Stores the report times of the dps of a cached device. */
    public static synchronized void updateDpsTime(String devId, Map<String, Long> times) {
        DeviceRespBean bean = TuyaDevListCacheManager.getInstance().getDevRespBean(devId);
        if (bean == null || times == null) {
            return;
        }
        Map<String, Long> current = bean.getDpsTime() == null ? new HashMap<>() : new HashMap<>(bean.getDpsTime());
        current.putAll(times);
        bean.setDpsTime(current);
    }
}
