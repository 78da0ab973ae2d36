/*
 * Works out whether a light device counts as online, and takes a main vendor id from its category
 * string. isDeviceOnline checks virtual and mesh-attribute devices first. It then sends
 * mesh-category devices through the parent lookup in isSubDeviceOnline, and otherwise falls back
 * to the device's own flag. The two parse helpers hand their arguments straight to the SDK mesh
 * instance.
 */
package com.tuya.smart.common.light;

import android.text.TextUtils;

import com.tuya.smart.android.blemesh.bean.DpsParseBean;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Set;

public final class LightDeviceUtils {


    /**
     * Returns the text before the first comma, e.g. "ab12,xyz" gives "ab12". A category with no
     * comma comes back whole, and a null or empty one gives "".
     */
    public static String getMainVenderId(String category) {
        String logMessage = "getDeviceMainVenderId " + category;
        String mainVenderId = "";
        if (!TextUtils.isEmpty(category)) {
            String[] split = category.split(",");
            mainVenderId = split[0];
        }
        return mainVenderId;
    }

    public static boolean isSubDeviceOnline(DeviceBean dev) {
        // Counts as online only when the parent id is set, the parent is found in the SDK cache
        // and is online, and the device itself is cloud-online.
        if (!TextUtils.isEmpty(dev.getParentId())) {
            DeviceBean parentBean = TuyaLightSdk.getDataInstance().getDeviceBean(dev.getParentId());
            if (parentBean != null && parentBean.getIsOnline() && dev.isCloudOnline()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isMeshCategory(DeviceBean dev) {
        if (TextUtils.isEmpty(dev.getCategory())) {
            return false;
        }

        String mainVenderId = getMainVenderId(dev.getCategory());
        if (TextUtils.isEmpty(mainVenderId) || mainVenderId.length() != 4) {
            return false;
        }
        // Joins the fourth character with the first, so "4xy0" gives "04" and matches, while
        // "0xy4" gives "40" and does not.
        if (TextUtils.equals(mainVenderId.substring(3, 4) + mainVenderId.substring(0,1), "04")) {
            return true;
        }

        return false;
    }

    public static boolean isDeviceOnline(DeviceBean device) {
        boolean online;
        if (device.isVirtual() || hasMeshAttribute(device)) {
            //虚拟设备，或带 mesh 属性的设备，都算在线
            online = true;
        } else if (isMeshCategory(device)) {
            //mesh 子设备
            online = isSubDeviceOnline(device);
        } else {
            //其他设备取自身的在线状态
            online = device.getIsOnline();
        }

        return online;
    }

    public static String parseVenderIdFromDps(Set dpIds, String pid) {
        return TuyaLightSdk.getMeshInstance().parseVenderIdFromDp(dpIds, pid);
    }

    public static DpsParseBean parseMeshBean(String pid, String venderId) {
        return TuyaLightSdk.getMeshInstance().getTuyaMeshParseBean(pid, venderId);
    }

    public static boolean hasMeshAttribute(DeviceBean deviceBean) {
        // Tests bit 0x1000 of the product attribute; a missing product bean gives false.
        return deviceBean.getProductBean() != null && (deviceBean.getProductBean().getAttribute() & 0x1000) != 0;
    }
}
