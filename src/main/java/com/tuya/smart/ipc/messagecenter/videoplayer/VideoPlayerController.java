package com.tuya.smart.ipc.messagecenter.videoplayer;

/** The clip player's controls; the code names only the state its play button shows. */
public class VideoPlayerController {

    /** What the play button offers: PLAY while the clip stands still, PAUSE while it plays. */
    public enum VideoPlayState {
        PLAY, PAUSE
    }
}
