package com.tuya.smart.commonbiz.api;

import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.List;

/**
 * Told about devices and groups added to, removed from or renamed in the current family and
 * about shared devices / groups. All methods default to empty.
 */
public interface OnDeviceServiceListener {
    default void onDevicesAdd(List<String> devIds, boolean needSync) {
    }

    default void onDeviceRemoved(String devId) {
    }

    default void onDeviceNameChanged(String devId, String name) {
    }

    default void onGroupAdd(long groupId) {
    }

    default void onGroupDissolved(long groupId) {
    }

    default void onGroupNameChanged(long groupId, String name) {
    }

    default void onShareDeviceChanged(List<DeviceBean> deviceBeans) {
    }

    default void onShareGroupChanged(List<GroupBean> groupBeans) {
    }

    default void onShareFamilyRemoved() {
    }
}
