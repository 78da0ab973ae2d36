package com.tuya.smart.camera.devicecontrol.mode;

/** Camera setting values of DoorBellRingMode, as the settings code and the device manager pass them. */
public enum DoorBellRingMode {
    MATCH, REMOVE;
}
