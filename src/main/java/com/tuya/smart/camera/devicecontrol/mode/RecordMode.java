package com.tuya.smart.camera.devicecontrol.mode;

/** Camera setting values of RecordMode, as the settings code and the device manager pass them. */
public enum RecordMode {
    CONTINUOUS_RECORD, EVENT;
}
