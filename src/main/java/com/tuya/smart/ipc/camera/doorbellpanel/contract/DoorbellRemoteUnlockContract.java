package com.tuya.smart.ipc.camera.doorbellpanel.contract;

/** Placeholder for DoorbellRemoteUnlockContract, named by the camera code; its members are not written yet (see helper D report). */
public interface DoorbellRemoteUnlockContract {
}
