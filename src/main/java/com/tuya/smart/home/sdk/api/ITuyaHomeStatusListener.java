package com.tuya.smart.home.sdk.api;

/** Listener for devices, groups and meshes added to or removed from a home. */
public interface ITuyaHomeStatusListener {
    void onDeviceAdded(String devId);

    void onDeviceRemoved(String devId);

    void onGroupAdded(long groupId);

    void onGroupRemoved(long groupId);

    void onMeshAdded(String meshId);
}
