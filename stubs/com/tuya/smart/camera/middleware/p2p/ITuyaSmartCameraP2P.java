/* Stand-in for the camera SDK (live video over P2P), written from the app's callers; not the SDK's code. */
package com.tuya.smart.camera.middleware.p2p;

import android.content.Context;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OnP2PCameraListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P.PLAYMODE;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;

/** ITuyaSmartCameraP2P: camera contract, written from its callers; members are the ones the code calls or overrides. */
public interface ITuyaSmartCameraP2P {

    void connect(String p0, OperationDelegateCallBack p1);

    void connectPlayback();

    void destroyCameraBusiness();

    void destroyP2P();

    void disconnect(Object p0);

    Object generateCameraView(Object p0);

    String getDayKey();

    String getMonthKey();

    void getVideoClarity(OperationDelegateCallBack p0);

    boolean isConnecting();

    boolean isRecording();

    boolean isTalking();

    void pausePlayBack(OperationDelegateCallBack p0);

    void queryRecordDaysByMonth(int p0, int p1, OperationDelegateCallBack p2);

    void queryRecordTimeSliceByDay(int p0, int p1, int p2, OperationDelegateCallBack p3);

    void registorOnP2PCameraListener(OnP2PCameraListener p0);

    void removeOnP2PCameraListener();

    void resumePlayBack(OperationDelegateCallBack p0);

    void setVideoClarity(int p0, OperationDelegateCallBack p1);

    void startAudioTalk(OperationDelegateCallBack p0);

    void startPreview(OperationDelegateCallBack p0);

    /** Starts the live preview at this clarity. */
    void startPreview(int clarity, OperationDelegateCallBack p0);

    /** Saves the current frame as folder/filename without a callback. */
    void snapshotSilence(String folder, String filename);

    void startRecordLocalMp4(String p0, Context p1, OperationDelegateCallBack p2);

    /** Records to the file named in the folder given. */
    void startRecordLocalMp4(String folder, String fileName, Context p1, OperationDelegateCallBack p2);

    void stopAudioTalk(OperationDelegateCallBack p0);

    void stopPlayBack(OperationDelegateCallBack p0);

    void stopPreview(Object p0);

    void stopRecordLocalMp4(OperationDelegateCallBack p0);

    int getMute(PLAYMODE p0);

    void setMute(PLAYMODE p0, int p1, OperationDelegateCallBack p2);

    void snapshot(String p0, Context p1, PLAYMODE p2, OperationDelegateCallBack p3);

    void startPlayBack(int p0, int p1, int p2, OperationDelegateCallBack p3, OperationDelegateCallBack p4);
}
