package com.tuya.smart.camera.base.model;

import java.nio.ByteBuffer;

/** IPanelModel: camera contract, implemented by BaseCameraPanelModel.java, CameraPanelModel2.java, CameraPanelModel3.java; members are the ones the code calls or overrides. */
public interface IPanelModel {

    boolean inOnline();

    String getDevId();

    String getDeviceName();

    String getUUID();

    boolean isShare();

    void onPause();

    void onResume();

    int getSdkProvider();

    boolean isInitCamera();

    /** Media from the camera; a model that shows no video or plays no sound ignores it. */
    default void onReceiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height, int i, int i1, long timestamp, long l1, long l2, Object o) {
    }

    /** Media from the camera; a model that shows no video or plays no sound ignores it. */
    default void receiveFrameDataForMediaCodec(int sessionId, byte[] buffer, int length, int mPicWidth, byte[] header, boolean isKeyFrame, int frameType) {
    }

    /** Media from the camera; a model that shows no video or plays no sound ignores it. */
    default void onReceiveAudioBufferData(int sessionId, int samples, int r1, long l1, long timeStamp, long l2) {
    }

    /** Echo of the speaker's sound for echo checks; models that do not check echo ignore it. */
    default void onReceiveSpeakerEchoData(ByteBuffer pcm, int samples) {
    }

}
