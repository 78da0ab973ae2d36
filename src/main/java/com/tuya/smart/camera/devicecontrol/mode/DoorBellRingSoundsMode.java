package com.tuya.smart.camera.devicecontrol.mode;

/** Camera setting values of DoorBellRingSoundsMode, as the settings code and the device manager pass them. */
public enum DoorBellRingSoundsMode {
    RING_1, RING_2, RING_3, RING_4;
}
