package com.tuya.smart.camera.ipccamerasdk.msgvideo;

/** Placeholder for TYCloudVideoPlayer, named by the camera code; its members are not written yet (see helper D report). */
public class TYCloudVideoPlayer {
}
