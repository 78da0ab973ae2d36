package com.tuya.smart.camera.utils;

/** Placeholder for RXClickUtils, named by the camera code; its members are not written yet (see helper D report). */
public class RXClickUtils {
}
