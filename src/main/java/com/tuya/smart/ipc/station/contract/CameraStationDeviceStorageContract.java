package com.tuya.smart.ipc.station.contract;

/** Placeholder for CameraStationDeviceStorageContract, named by the camera code; its members are not written yet (see helper D report). */
public interface CameraStationDeviceStorageContract {
}
