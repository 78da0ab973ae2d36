package com.tuya.smart.camera.camerasdk.typlayer.callback;

/** Listener of a camera player's reports; a subclass overrides the reports it wants (the sound's progress). */
public abstract class AbsP2pCameraListener {

    /** Progress of the sound being played: its position and length. */
    public void onReceiveAudioBufferData(int frameInfo, int nAVACStamp, int type, long timestamp, long progress,
                                         long duration) {
    }
}
