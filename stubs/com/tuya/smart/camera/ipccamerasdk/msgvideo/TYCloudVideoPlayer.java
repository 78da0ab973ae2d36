/* Stand-in for the camera SDK (cloud message video player), written from the app's callers; not the SDK's code. */
package com.tuya.smart.camera.ipccamerasdk.msgvideo;

/** Player of a camera message's cloud clip; the app names it but calls none of its members, and it plays nothing. */
public class TYCloudVideoPlayer implements ITYCloudVideo {
}
