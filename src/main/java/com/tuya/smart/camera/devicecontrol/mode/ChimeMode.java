package com.tuya.smart.camera.devicecontrol.mode;

/** Camera setting values of ChimeMode, as the settings code and the device manager pass them. */
public enum ChimeMode {
    DIGITAL, MECHIANEL, WITHOUT;
}
