package com.tuya.smart.camera.devicecontrol.mode;

/** Camera setting values of MicSensitivityMode, as the settings code and the device manager pass them. */
public enum MicSensitivityMode {
    HIGH, LOW, MIDDLE;
}
