package com.tuya.smart.camera.ipccamerasdk.utils;

/** Placeholder for MqttServiceUtils, named by the camera code; its members are not written yet (see helper D report). */
public class MqttServiceUtils {
}
