package com.tuya.smart.camera.ipccamerasdk.msgvideo;

/** ITYCloudVideo: camera contract, written from its callers; members are the ones the code calls or overrides. */
public interface ITYCloudVideo {
}
