package com.tuya.smart.camera.devicecontrol.mode;

/** Camera setting values of StationStorageMode, as the settings code and the device manager pass them. */
public enum StationStorageMode {
    ;
}
