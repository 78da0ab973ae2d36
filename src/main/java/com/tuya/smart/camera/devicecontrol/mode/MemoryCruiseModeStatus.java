package com.tuya.smart.camera.devicecontrol.mode;

/** Camera setting values of MemoryCruiseModeStatus, as the settings code and the device manager pass them. */
public enum MemoryCruiseModeStatus {
    ;
}
