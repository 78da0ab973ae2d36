/*
 * Reports whether a device is online: a mesh device uses its own online flag, any other device its
 * cloud flag, and null counts as offline.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.sdk.bean.DeviceBean;

public class DeviceOnlineUtils {
    public static boolean isDeviceOnline(DeviceBean devBean) {
        if (devBean != null) {
            return devBean.isSigMesh() ? devBean.getIsOnline() : devBean.isCloudOnline();
        }
        return false;
    }
}
