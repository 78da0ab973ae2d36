package com.tuya.smart.camera.devicecontrol.mode;

/** Camera setting values of AntiFlickerMode, as the settings code and the device manager pass them. */
public enum AntiFlickerMode {
    CLOSE, HZ50, HZ60;
}
