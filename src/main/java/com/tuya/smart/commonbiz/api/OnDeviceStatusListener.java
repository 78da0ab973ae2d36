package com.tuya.smart.commonbiz.api;

import java.util.List;

/**
 * Told about device status: data points, online state, device info, devices added or removed.
 * All methods default to empty.
 */
public interface OnDeviceStatusListener {
    default void onDpUpdate(String devId, String dps) {
    }

    default void onStatusChanged(String devId, boolean online) {
    }

    default void onDevInfoUpdate(String devId) {
    }

    default void onDeviceRemoved(String devId) {
    }

    default void onDevicesAdd(List<String> devIds, boolean needSync) {
    }
}
