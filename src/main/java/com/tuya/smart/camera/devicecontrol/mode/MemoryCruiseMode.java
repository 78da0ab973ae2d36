package com.tuya.smart.camera.devicecontrol.mode;

/** Camera setting values of MemoryCruiseMode, as the settings code and the device manager pass them. */
public enum MemoryCruiseMode {
    FULL_CURISE, MEMORY_CURISE;
}
