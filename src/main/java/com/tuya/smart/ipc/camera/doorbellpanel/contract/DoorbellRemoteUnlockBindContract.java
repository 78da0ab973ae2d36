package com.tuya.smart.ipc.camera.doorbellpanel.contract;

/** Placeholder for DoorbellRemoteUnlockBindContract, named by the camera code; its members are not written yet (see helper D report). */
public interface DoorbellRemoteUnlockBindContract {
}
