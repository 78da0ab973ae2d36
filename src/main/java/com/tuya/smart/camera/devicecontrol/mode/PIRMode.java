package com.tuya.smart.camera.devicecontrol.mode;

/** Camera setting values of PIRMode, as the settings code and the device manager pass them. */
public enum PIRMode {
    // The callers give the levels as numbers (PirSensitivityFunc parses a row's value as an int;
    // CameraSettingPresenter2.setPirMode: 0 off, 1 low, 2 mid, 3 high). No caller gives OPEN a number.
    CLOSE("0"), HIGH("3"), LOW("1"), MID("2"), OPEN("open");

    private final String dpValue;

    PIRMode(String dpValue) {
        this.dpValue = dpValue;
    }

    /** The value this setting has in the camera's data point. */
    public String getDpValue() {
        return dpValue;
    }
}
