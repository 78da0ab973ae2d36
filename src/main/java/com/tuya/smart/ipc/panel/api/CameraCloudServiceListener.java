package com.tuya.smart.ipc.panel.api;

/** CameraCloudServiceListener: camera contract, implemented by CameraCloudModelImpl.java; members are the ones the code calls or overrides. */
public interface CameraCloudServiceListener {
}
