package com.tuya.smart.camera.devicecontrol.mode;

/** Camera setting values of MemoryCruiseMode, as the settings code and the device manager pass them. */
public enum MemoryCruiseMode {
    FULL_CURISE, MEMORY_CURISE;

    /** The value this setting has in the camera's data point (the constant's name in lower case). */
    public String getDpValue() {
        return name().toLowerCase(java.util.Locale.ROOT);
    }
}
