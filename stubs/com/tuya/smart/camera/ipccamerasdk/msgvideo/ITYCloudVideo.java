/* Stand-in for the camera SDK (cloud video), written from the app's callers; not the SDK's code. */
package com.tuya.smart.camera.ipccamerasdk.msgvideo;

/** ITYCloudVideo: camera contract, written from its callers; members are the ones the code calls or overrides. */
public interface ITYCloudVideo {
}
