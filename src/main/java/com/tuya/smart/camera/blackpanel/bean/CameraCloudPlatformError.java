package com.tuya.smart.camera.blackpanel.bean;

/** Placeholder for CameraCloudPlatformError, named by the camera code; its members are not written yet (see helper D report). */
public class CameraCloudPlatformError {
}
