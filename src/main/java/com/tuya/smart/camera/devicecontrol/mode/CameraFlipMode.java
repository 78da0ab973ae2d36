package com.tuya.smart.camera.devicecontrol.mode;

/** Camera setting values of CameraFlipMode, as the settings code and the device manager pass them. */
public enum CameraFlipMode {
    CLOSE, HORIZONTAL, ROTATE180, VERTICAL;
}
