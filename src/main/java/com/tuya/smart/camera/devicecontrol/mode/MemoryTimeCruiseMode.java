package com.tuya.smart.camera.devicecontrol.mode;

/** Camera setting values of MemoryTimeCruiseMode, as the settings code and the device manager pass them. */
public enum MemoryTimeCruiseMode {
    ALL_DAY, SCHEDULE;
}
