package com.tuya.smart.camera.ipccamerasdk.business;

/** Placeholder for CameraBusiness, named by the camera code; its members are not written yet (see helper D report). */
public class CameraBusiness {
}
