package com.tuya.smart.camera.ipccamerasdk.cloud;

/** Placeholder for TYCloudCamera, named by the camera code; its members are not written yet (see helper D report). */
public class TYCloudCamera {
}
