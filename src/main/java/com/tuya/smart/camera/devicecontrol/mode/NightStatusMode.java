package com.tuya.smart.camera.devicecontrol.mode;

/** Camera setting values of NightStatusMode, as the settings code and the device manager pass them. */
public enum NightStatusMode {
    AUTO, CLOSE, OPEN;
}
