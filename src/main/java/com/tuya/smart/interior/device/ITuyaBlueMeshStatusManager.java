package com.tuya.smart.interior.device;

/** Online state of the devices of a mesh, as the cloud reports it and as seen locally over BLE. */
public interface ITuyaBlueMeshStatusManager {
    boolean getMeshDeviceCloudStatus(String meshId, String devId);

    boolean getMeshDeviceLocalStatus(String meshId, String nodeId);
}
