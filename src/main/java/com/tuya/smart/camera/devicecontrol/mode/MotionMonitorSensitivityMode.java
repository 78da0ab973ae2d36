package com.tuya.smart.camera.devicecontrol.mode;

/** Camera setting values of MotionMonitorSensitivityMode, as the settings code and the device manager pass them. */
public enum MotionMonitorSensitivityMode {
    HIGH, LOW, MIDDLE;
}
