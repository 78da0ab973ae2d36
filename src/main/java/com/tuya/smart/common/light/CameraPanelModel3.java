/*
 * Abstract camera panel model that creates a P2P camera and an OTA manager for the device, but
 * only when the base class has loaded a device bean. Their lifetime follows the panel's lifecycle.
 * The P2P listener is registered in onResume and removed in onPause, so callbacks arrive only
 * while the panel is resumed. Some callbacks become handler messages: a decoded YUV frame posts
 * its timestamp, and a session status change posts the new state and reports a session start.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.model.IPanelModel;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OnP2PCameraListener;
import com.tuya.smart.camera.devicecontrol.ota.IIPCOTAManager;
import com.tuya.smart.camera.middleware.p2p.ITuyaSmartCameraP2P;
import com.tuya.smart.camera.middleware.p2p.TuyaSmartCameraP2PFactory;
import com.tuya.smart.camera.utils.event.CameraNotifyEvent;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

import java.nio.ByteBuffer;

public abstract class CameraPanelModel3 extends BaseCameraPanelModel implements
        IPanelModel, CameraNotifyEvent, OnP2PCameraListener {

    public ITuyaSmartCameraP2P p2pCamera;
    public IIPCOTAManager otaManager;


    public CameraPanelModel3(Context ctx, String devId, SafeHandler handler) {
        super(ctx, devId, handler);
        if (deviceBean != null) {
            // If deviceBean is null, p2pCamera stays null. isInitCamera then reports false, and
            // the other methods check for null before use.
            p2pCamera = TuyaSmartCameraP2PFactory.createCameraP2P(sdkProvider, devId);
            try {
                // A failure here is only printed and leaves otaManager null, which onDestroy
                // checks for.
                otaManager = CameraOtaManager.getInstance(devId);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public int getSdkProvider() {
        return sdkProvider;
    }


    @Override
    public boolean isInitCamera() {
        return p2pCamera != null;
    }


    @Override
    public void onDestroy() {
        if (otaManager != null) {
            otaManager.onDestroy();
        }
        if (p2pCamera != null) {
            // The camera business is torn down before the P2P connection, and both happen before
            // the base class cleans up.
            p2pCamera.destroyCameraBusiness();
            p2pCamera.destroyP2P();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (p2pCamera != null) {
            p2pCamera.removeOnP2PCameraListener();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (p2pCamera != null) {
            p2pCamera.registorOnP2PCameraListener(this);
        }
    }

    @Override
    public void onReceiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height, int i, int i1, long timestamp, long l1, long l2, Object o) {
        // Only the timestamp is forwarded, as message 2080; the frame buffers are not kept.
        mHandler.sendMessage(MessageFactory.createMessage(2080, 0, Long.valueOf(timestamp)));
    }

    /**
     * Left empty, so this model ignores MediaCodec frame data. The audio and speaker echo
     * callbacks below are empty too.
     */
    @Override
    public void receiveFrameDataForMediaCodec(int sessionId, byte[] buffer, int length, int mPicWidth, byte[] header, boolean isKeyFrame, int frameType) {

    }

    @Override
    public void onReceiveAudioBufferData(int sessionId, int samples, int r1, long l1, long timeStamp, long l2) {

    }

    @Override
    public void onReceiveSpeakerEchoData(ByteBuffer pcm, int samples) {

    }

    @Override
    public void onSessionStatusChanged(Object o, int sessionId, int sessionState) {
        mHandler.sendMessage(MessageFactory.createMessage(2033, 1, Integer.valueOf(sessionState)));
        // Passes this model's identity hash along with the device id, so the report is tied to
        // this instance.
        CameraNotifier.report(getDevId(), CameraNotifyModel.ACTION.SESSION, CameraNotifyModel.SUB_ACTION.START, System.identityHashCode(this));
    }

}
