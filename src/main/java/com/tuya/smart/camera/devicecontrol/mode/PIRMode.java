package com.tuya.smart.camera.devicecontrol.mode;

/** Camera setting values of PIRMode, as the settings code and the device manager pass them. */
public enum PIRMode {
    CLOSE, HIGH, LOW, MID, OPEN;
}
