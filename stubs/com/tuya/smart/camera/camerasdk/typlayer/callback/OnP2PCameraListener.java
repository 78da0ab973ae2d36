/* Stand-in for the camera SDK's listener, written from the app's callers; not the SDK's code. */
package com.tuya.smart.camera.camerasdk.typlayer.callback;

import java.nio.ByteBuffer;

/** Frames, audio and session state of a camera session. */
public interface OnP2PCameraListener {

    void onReceiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height,
                               int yLength, int uvLength, long timestamp, long progress, long duration, Object tag);

    void receiveFrameDataForMediaCodec(int sessionId, byte[] buffer, int length, int width, byte[] header,
                                       boolean isKeyFrame, int frameType);

    void onReceiveAudioBufferData(int sessionId, int samples, int channels, long bitWidth, long timeStamp, long progress);

    void onReceiveSpeakerEchoData(ByteBuffer pcm, int samples);

    void onSessionStatusChanged(Object camera, int sessionId, int sessionState);
}
