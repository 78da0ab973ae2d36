/* Stand-in for the camera SDK (cloud video), written from the app's callers; not the SDK's code. */
package com.tuya.smart.camera.ipccamerasdk.cloud;

/** ITYCloudCamera: camera contract, written from its callers; members are the ones the code calls or overrides. */
public interface ITYCloudCamera {

    void deinitCloudCamera();
}
