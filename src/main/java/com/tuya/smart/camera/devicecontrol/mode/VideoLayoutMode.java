package com.tuya.smart.camera.devicecontrol.mode;

/** Camera setting values of VideoLayoutMode, as the settings code and the device manager pass them. */
public enum VideoLayoutMode {
    ALL, FULL, ZOOM;
}
