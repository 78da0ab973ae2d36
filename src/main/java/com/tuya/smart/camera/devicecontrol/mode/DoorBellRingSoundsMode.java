package com.tuya.smart.camera.devicecontrol.mode;

/** Camera setting values of DoorBellRingSoundsMode, as the settings code and the device manager pass them. */
public enum DoorBellRingSoundsMode {
    RING_1, RING_2, RING_3, RING_4;

    /** The value this setting has in the camera's data point (the constant's name in lower case). */
    public String getDpValue() {
        return name().toLowerCase(java.util.Locale.ROOT);
    }
}
