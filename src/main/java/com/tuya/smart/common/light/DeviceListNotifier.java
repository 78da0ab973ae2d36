package com.tuya.smart.common.light;

import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.sdk.bean.GroupBean;

/**
 * Tells the family device service (and through it the home lists that listen to it) that a device
 * or group changed. Does nothing when no device service is registered.
 */
public final class DeviceListNotifier {

    private DeviceListNotifier() {
    }

    private static AbsDeviceService service() {
        return (AbsDeviceService) ServiceLocator.getInstance().getService(AbsDeviceService.class.getName());
    }

    public static void notifyDeviceRemoved(String devId) {
        AbsDeviceService service = service();
        if (service != null) {
            service.onDeviceRemoved(devId);
        }
    }

    public static void notifyDeviceRenamed(String devId, String name) {
        AbsDeviceService service = service();
        if (service != null) {
            service.onDeviceNameChanged(devId, name);
        }
    }

    public static void notifyGroupDismissed(long groupId) {
        AbsDeviceService service = service();
        if (service != null) {
            service.onGroupDissolved(groupId);
        }
    }

    /**
     * A group that is no longer in the cache is reported as dissolved; otherwise its current name
     * is reported, so listeners redraw it.
     */
    public static void notifyGroupUpdated(long groupId) {
        AbsDeviceService service = service();
        if (service == null) {
            return;
        }
        GroupBean groupBean = TuyaLightSdk.getDataInstance() == null ? null
                : TuyaLightSdk.getDataInstance().getGroupBean(groupId);
        if (groupBean == null) {
            service.onGroupDissolved(groupId);
        } else {
            service.onGroupNameChanged(groupId, groupBean.getName());
        }
    }
}
