/*
 * Describes one member shown for a light group, either a device or a group, built through Builder.
 * It classifies that member on first request by querying the Tuya home SDK cache. The
 * classification is computed once in getDeviceType and then stored. Later changes in the SDK cache
 * are therefore not seen unless deviceType is set back to null.
 */
package com.tuya.smart.common.light;

import android.text.TextUtils;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

public class GroupDeviceInfo {
    public String deviceId;
    public long groupId;
    /**
     * 在线
     */
    public boolean online;

    public boolean visible;

    /**
     * Null means the type has not been worked out yet; getDeviceType fills it in.
     */
    public Integer deviceType;

    /**
     * 1: 蓝牙子设备
     * 2: 蓝牙分组
     * 3: 局域网灯分组获取的
     * 4: 局域网其它设备
     *
     * @return deviceType
     */
    public int getDeviceType() {
        if (deviceType == null) {
            deviceType = 0;
            // Any positive groupId takes the group branch; zero or the builder's default of -1
            // falls through to the device lookup.
            if (groupId > 0) {
                // mesh group check
                GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
                // Type 2 needs all three: a cached group, a non-empty mesh id and group type 1;
                // for example, groupId 42 whose group has type 0 gives 3.
                if (groupBean == null || TextUtils.isEmpty(groupBean.getMeshId()) || !(groupBean.getType() == 1)) {
                    deviceType = 3;
                } else {
                    deviceType = 2;
                }
            } else {
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceId);
                // A device missing from the cache counts as 4, the same as a non-mesh device.
                if (deviceBean != null && deviceBean.isBleMesh()) {
                    deviceType = 1;
                } else {
                    deviceType = 4;
                }
            }
        }
        return deviceType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public long getGroupId() {
        return groupId;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isVisible() {
        return visible;
    }

    private GroupDeviceInfo(String deviceId, long groupId, boolean online, boolean visible) {
        this.deviceId = deviceId;
        this.groupId = groupId;
        this.online = online;
        this.visible = visible;
    }

    public static class Builder {

        public String deviceId;
        public long groupId = -1L;
        public boolean online;
        public boolean visible;

        public Builder withDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder withOnline(boolean online) {
            this.online = online;
            return this;
        }

        public Builder withGroupId(long groupId) {
            this.groupId = groupId;
            return this;
        }

        public Builder withVisible(boolean visible) {
            this.visible = visible;
            return this;
        }

        public GroupDeviceInfo build() {
            return new GroupDeviceInfo(deviceId, groupId, online, visible);
        }
    }
}
