package com.tuya.smart.camera.devicecontrol.mode;

/** Camera setting values of NightVisionMode, as the settings code and the device manager pass them. */
public enum NightVisionMode {
    AUTO, COLOR, IR;
}
