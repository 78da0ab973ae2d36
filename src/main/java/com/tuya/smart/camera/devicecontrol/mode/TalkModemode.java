package com.tuya.smart.camera.devicecontrol.mode;

/** Camera setting values of TalkModemode, as the settings code and the device manager pass them. */
public enum TalkModemode {
    DOUBLE(2), SINGLE(1);

    private final int talkValue;

    TalkModemode(int talkValue) {
        this.talkValue = talkValue;
    }

    /** The talk mode number kept in the device's config store under "callmode" (1 one-way, 2 two-way). */
    public int getTalkValue() {
        return talkValue;
    }

    /** The value this setting has in the camera's data point (the constant's name in lower case). */
    public String getDpValue() {
        return name().toLowerCase(java.util.Locale.ROOT);
    }
}
