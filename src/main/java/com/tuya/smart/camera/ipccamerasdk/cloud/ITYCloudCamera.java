package com.tuya.smart.camera.ipccamerasdk.cloud;

/** ITYCloudCamera: camera contract, written from its callers; members are the ones the code calls or overrides. */
public interface ITYCloudCamera {

    void deinitCloudCamera();
}
