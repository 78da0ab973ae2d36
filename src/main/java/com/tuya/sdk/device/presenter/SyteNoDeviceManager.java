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

    /**
     * Device and group reports counted so far, and by device (a group by "group " and its id) the number of the report
     * that last set each data point.
     */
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
        noteReport(devId, dps);
        return changed;
    }

    /** Counts a report and notes it as the one that last set its dps. */
    private static void noteReport(String reporter, Map<String, Object> dps) {
        reports++;
        for (String dpId : dps == null ? java.util.Collections.<String>emptySet() : dps.keySet()) {
            reportedBy.computeIfAbsent(reporter, k -> new HashMap<>()).put(dpId, reports);
        }
    }

    /** The number of device and group reports so far: a home detail notes it when it is asked for. */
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
            keepReported(device.getDevId(), cached == null ? null : cached.getDps(), device.getDps(), asked);
        }
        TuyaDevListCacheManager.getInstance().addDevList(devices);
    }

    /** Caches the groups of a home detail asked for after report number asked, as addDetailDevices its devices. */
    public static synchronized void addDetailGroups(List<GroupRespBean> groups, long asked) {
        for (GroupRespBean group : groups) {
            GroupRespBean cached = TuyaGroupCache.getInstance().getGroupRespBean(group.getId());
            keepReported("group " + group.getId(), cached == null ? null : cached.getDps(), group.getDps(), asked);
        }
        TuyaGroupCache.getInstance().addGroupList(groups);
    }

    /** Puts in a detail's dps the cached values of the dps reported since report number asked. */
    private static void keepReported(String reporter, Map<String, Object> cached, Map<String, Object> answer, long asked) {
        Map<String, Long> reported = reportedBy.get(reporter);
        if (reported == null || cached == null || answer == null) {
            return;
        }
        for (Map.Entry<String, Long> dp : reported.entrySet()) {
            if (dp.getValue() > asked && cached.containsKey(dp.getKey())) {
                answer.put(dp.getKey(), cached.get(dp.getKey()));
            }
        }
    }

    /** Updates the dps of a group bean and of the cached copy; returns the changed dps. */
    public static synchronized Map<String, Object> updateGroupDp2(GroupRespBean group, Map<String, Object> dps) {
        if (group == null) {
            return new HashMap<>();
        }
        Map<String, Object> current = group.getDps() == null ? new HashMap<>() : new HashMap<>(group.getDps());
        Map<String, Object> changed = merge(current, dps);
        group.setDps(current);
        noteReport("group " + group.getId(), dps);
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
