/*
 * Receives decoded video frames from a camera callback and hands the Y, U and V planes, together
 * with the frame's width and height, to the GL view it extends for drawing. Audio data and session
 * status changes are accepted but not acted on.
 */
package com.tuya.smart.ipc.yuv.monitor;

import android.content.Context;
import android.util.AttributeSet;

import com.tuya.smart.camera.camerasdk.bean.TuyaAudioFrameInfo;
import com.tuya.smart.camera.camerasdk.bean.TuyaVideoFrameInfo;
import com.tuya.smart.camera.camerasdk.typlayer.callback.IRegistorIOTCListener;
import com.tuya.smart.ipc.yuv.monitor.texture.MgGLTextureView;

import java.nio.ByteBuffer;

public class MutliMonitor extends MgGLTextureView implements IRegistorIOTCListener {
    public MutliMonitor(Context context) {
        super(context);
    }

    public MutliMonitor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void receiveFrameYUVData(int i, ByteBuffer byteBufferY, ByteBuffer byteBufferU, ByteBuffer byteBufferV, TuyaVideoFrameInfo tuyaVideoFrameInfo, Object o) {
        // The frame size is read from the frame info on every call, so a stream whose resolution
        // changes is resized per frame.
        updateFrameYUVData(byteBufferY,byteBufferU,byteBufferV,tuyaVideoFrameInfo.getWidth(),tuyaVideoFrameInfo.getHeight());
    }

    @Override
    public void receivePCMData(int i, ByteBuffer byteBuffer, TuyaAudioFrameInfo tuyaAudioFrameInfo, Object o) {

    }

    @Override
    public void onSessionStatusChanged(Object o, int i, int i1) {

    }
}
