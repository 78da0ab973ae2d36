package com.tuya.smart.ipc.presetpoint.contract;

/** Placeholder for CameraPresetPointContract, named by the camera code; its members are not written yet (see helper D report). */
public interface CameraPresetPointContract {
}
