package com.tuya.smart.camera.devicecontrol.operate;

/** Placeholder for DpCamera, named by the camera code; its members are not written yet (see helper D report). */
public class DpCamera {
}
