package com.tuya.smart.camera.devicecontrol.mode;

/** Camera setting values of VideoLayoutMode, as the settings code and the device manager pass them. */
public enum VideoLayoutMode {
    ALL, FULL, ZOOM;

    /**
     * The value this setting has in the camera's data point: its number as text ("0" all, "1" full, "2" zoom),
     * which PanoLayoutFunc parses back and CameraVideoLayoutPresenter maps to the mode.
     */
    public String getDpValue() {
        return String.valueOf(ordinal());
    }
}
