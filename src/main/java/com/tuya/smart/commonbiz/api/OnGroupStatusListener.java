package com.tuya.smart.commonbiz.api;

/**
 * Told about group status: data points and group info. All methods default to empty.
 */
public interface OnGroupStatusListener {
    default void onDpUpdate(long groupId, String dps) {
    }

    default void onGroupInfoUpdate(long groupId) {
    }

    default void onGroupRemoved(long groupId) {
    }
}
