package com.tuya.smart.camera.base.utils;

/** Placeholder for DeviceInfoUtils, named by the camera code; its members are not written yet (see helper D report). */
public class DeviceInfoUtils {
}
