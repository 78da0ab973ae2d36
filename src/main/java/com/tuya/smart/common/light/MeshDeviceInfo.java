/*
 * Holds the device id or group id that a control panel was opened for, and works out from the home
 * SDK's cached data which of four control types applies. A positive groupId selects the group
 * path, and anything else selects the device path. The result is computed on the first getType
 * call and reused after that.
 */
package com.tuya.smart.common.light;

import android.text.TextUtils;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

/**
 * 设备/群组的控制类型
 */
public class MeshDeviceInfo {
    public String devId;
    public long groupId;
    /** The virtual-device flag the panel page was opened with (the builder's bleFlag). */
    public boolean extra;

    /**
     * Null until getType runs. After that the value is fixed, even if devId or groupId change.
     */
    public Integer cachedType;

    public String getDevId() {
        return devId;
    }

    public long getGroupId() {
        return groupId;
    }

    public boolean getExtra() {
        return extra;
    }

    /**
     * 1: 蓝牙mesh设备
     * 2: 蓝牙mesh群组
     * 3: 其他群组
     * 4: 其他设备
     * @return 控制类型
     */
    public int getType() {
        if (cachedType == null) {
            // Set before the lookup so later calls skip the SDK queries.
            cachedType = 0;
            /*群控 && 创建的group基本可以表明是蓝牙mesh*/
            if (groupId > 0) {
                GroupBean beanByDeviceId = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
                // A group counts as mesh only if its bean exists, has a non-empty mesh id and has
                // type 1. A missing bean falls to type 3.
                if (beanByDeviceId != null && !TextUtils.isEmpty(beanByDeviceId.getMeshId()) && beanByDeviceId.getType() == 1) {
                    cachedType = 2;
                } else {
                    cachedType = 3;
                }
            } else {
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                // Example: with the builder's default groupId of -1 and a device whose bean says
                // it is mesh, the result is 1. An unknown devId gives 4.
                cachedType = deviceBean != null && deviceBean.isBleMesh() ? 1 : 4;
            }
        }
        return cachedType;
    }

    public static class Builder {
        public String devId;
        /**
         * A default of -1 sends getType down the device path unless setGroupId is called with a
         * positive id.
         */
        public long groupId = -1;
        public boolean forceFlag;
        public boolean bleFlag;

        public Builder setDevId(String devId) {
            this.devId = devId;
            return this;
        }

        public Builder setBleFlag(boolean bleFlag) {
            this.bleFlag = bleFlag;
            return this;
        }

        public Builder setGroupId(long groupId) {
            this.groupId = groupId;
            return this;
        }

        public MeshDeviceInfo build() {
            return new MeshDeviceInfo(devId, groupId, forceFlag, bleFlag);
        }
    }

    /**
     * The two flags have no effect on getType; bleFlag is kept as the presenter's extra.
     */
    public MeshDeviceInfo(String devId, long groupId, boolean forceFlag, boolean bleFlag) {
        this.devId = devId;
        this.groupId = groupId;
        this.extra = bleFlag;
    }
}
