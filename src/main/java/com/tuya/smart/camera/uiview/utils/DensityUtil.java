package com.tuya.smart.camera.uiview.utils;

/** Placeholder for DensityUtil, named by the camera code; its members are not written yet (see helper D report). */
public class DensityUtil {
}
