package com.tuya.smart.camera.middleware.p2p;

/** Placeholder for TuyaSmartCameraP2PFactory, named by the camera code; its members are not written yet (see helper D report). */
public class TuyaSmartCameraP2PFactory {
}
