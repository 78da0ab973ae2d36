package com.tuya.smart.ipc.messagecenter.videoplayer;

/** Placeholder for VideoPlayerController, named by the camera code; its members are not written yet (see helper D report). */
public class VideoPlayerController {
}
