package com.tuya.smart.camera.camerasdk;

/** Placeholder for TuyaCameraSDK, named by the camera code; its members are not written yet (see helper D report). */
public class TuyaCameraSDK {
}
