package com.tuya.smart.camera.devicecontrol.mode;

/** Camera setting values of SoundSensitivityMode, as the settings code and the device manager pass them. */
public enum SoundSensitivityMode {
    HIGH, LOW;
}
