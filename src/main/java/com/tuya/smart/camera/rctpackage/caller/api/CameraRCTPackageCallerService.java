package com.tuya.smart.camera.rctpackage.caller.api;

import com.tuya.smart.common.light.BaseFragment2;

/**
 * Micro-service of the camera React Native package, looked up by name through ServiceLocator: tells
 * whether a device is a camera, whose React Native panel then opens on the camera panel route.
 */
public abstract class CameraRCTPackageCallerService extends BaseFragment2 {
    /** Whether the device with this id is a camera. */
    public abstract boolean isCameraDevice(String devId);
}
