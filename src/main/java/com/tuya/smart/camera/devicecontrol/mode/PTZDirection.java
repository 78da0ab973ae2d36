package com.tuya.smart.camera.devicecontrol.mode;

/** Camera setting values of PTZDirection, as the settings code and the device manager pass them. */
public enum PTZDirection {
    CALIBRATING, DOWN, LEFT, RIGHT, ROTATE, UP;
}
