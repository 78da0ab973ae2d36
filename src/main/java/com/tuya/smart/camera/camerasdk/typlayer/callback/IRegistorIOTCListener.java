package com.tuya.smart.camera.camerasdk.typlayer.callback;

import com.tuya.smart.camera.camerasdk.bean.TuyaAudioFrameInfo;
import com.tuya.smart.camera.camerasdk.bean.TuyaVideoFrameInfo;
import java.nio.ByteBuffer;

/** IRegistorIOTCListener: camera contract, implemented by MutliMonitor.java; members are the ones the code calls or overrides. */
public interface IRegistorIOTCListener {

    void receiveFrameYUVData(int i, ByteBuffer byteBufferY, ByteBuffer byteBufferU, ByteBuffer byteBufferV, TuyaVideoFrameInfo tuyaVideoFrameInfo, Object o);

    void receivePCMData(int i, ByteBuffer byteBuffer, TuyaAudioFrameInfo tuyaAudioFrameInfo, Object o);

    void onSessionStatusChanged(Object o, int i, int i1);
}
