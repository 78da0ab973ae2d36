package com.tuya.smart.camera.devicecontrol.mode;

/** Camera setting values of SoundSensitivityMode, as the settings code and the device manager pass them. */
public enum SoundSensitivityMode {
    HIGH, LOW;

    /** The value this setting has in the camera's data point (the constant's name in lower case). */
    public String getDpValue() {
        return name().toLowerCase(java.util.Locale.ROOT);
    }
}
