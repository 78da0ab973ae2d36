package com.tuya.smart.camera.rctpackage.caller.api;

/** Placeholder for CameraRCTPackageCallerService, named by the camera code; its members are not written yet (see helper D report). */
public class CameraRCTPackageCallerService {
}
