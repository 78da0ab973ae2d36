package com.tuya.smart.camera.devicecontrol.mode;

/** Camera setting values of CameraWorkMode, as the settings code and the device manager pass them. */
public enum CameraWorkMode {
    CONTINUOUS, LOW_POWER;
}
