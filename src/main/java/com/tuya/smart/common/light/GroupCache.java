// Keeps the app's cached group and device names in step after a rename, a new group or a removed
// group: the names in the SDK caches are updated and the last known names are kept here; the home lists
// hear of a renamed group or device through the device service.
package com.tuya.smart.common.light;

import com.tuya.sdk.device.cache.TuyaGroupCache;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.interior.device.bean.GroupRespBean;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class GroupCache {
    private static final Map<Long, String> GROUP_NAMES = new ConcurrentHashMap<>();
    private static final Map<String, String> DEVICE_NAMES = new ConcurrentHashMap<>();

    private GroupCache() {
    }

    public static void updateGroupName(long groupId, String name) {
        if (name == null) {
            return;
        }
        GROUP_NAMES.put(groupId, name);
        GroupRespBean resp = TuyaGroupCache.getInstance().getGroupRespBean(groupId);
        if (resp != null) {
            resp.setName(name);
        }
        GroupBean bean = TuyaLightSdk.getDataInstance().getGroupBean(groupId);
        if (bean != null) {
            bean.setName(name);
            DeviceListNotifier.notifyGroupUpdated(groupId);
        }
    }

    public static void updateDeviceName(String devId, String name) {
        if (devId == null || name == null) {
            return;
        }
        DEVICE_NAMES.put(devId, name);
        DeviceRespBean resp = TuyaLightSdk.getDataInstance().getDevRespBean(devId);
        if (resp != null) {
            resp.setName(name);
        }
        DeviceBean bean = TuyaLightSdk.getDataInstance().getDeviceBean(devId);
        if (bean != null) {
            bean.setName(name);
            DeviceListNotifier.notifyDeviceRenamed(devId, name);
        }
    }

    /** Records the name of a group that was just created or updated. */
    public static void onGroupCreated(long groupId) {
        GroupBean bean = TuyaLightSdk.getDataInstance().getGroupBean(groupId);
        if (bean != null && bean.getName() != null) {
            GROUP_NAMES.put(groupId, bean.getName());
        }
    }

    public static void removeGroup(long groupId) {
        GROUP_NAMES.remove(groupId);
        TuyaGroupCache.getInstance().removeGroup(groupId);
    }

    /** The last name recorded for the group, or null. */
    public static String getGroupName(long groupId) {
        return GROUP_NAMES.get(groupId);
    }

    /** The last name recorded for the device, or null. */
    public static String getDeviceName(String devId) {
        return devId == null ? null : DEVICE_NAMES.get(devId);
    }
}
