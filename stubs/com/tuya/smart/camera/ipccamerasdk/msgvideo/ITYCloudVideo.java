/* Stand-in for the camera SDK (cloud video), written from the app's callers; not the SDK's code. */
package com.tuya.smart.camera.ipccamerasdk.msgvideo;

import com.tuya.smart.camera.camerasdk.typlayer.callback.AbsP2pCameraListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationCallBack;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;

/** Player of a camera message's cloud clip: the members the app's clip models call. */
public interface ITYCloudVideo {

    void createCloudDevice(String cachePath, String devId, OperationDelegateCallBack callBack);

    void playVideo(String url, int startTime, String encryptKey, OperationCallBack callBack,
                   OperationCallBack finishedCallBack);

    void pauseVideo(OperationDelegateCallBack callBack);

    void resumeVideo(OperationDelegateCallBack callBack);

    void stopVideo(OperationDelegateCallBack callBack);

    void startVideoMessageDownload(String url, int startTime, String encryptKey, String folder, String fileName,
                                   OperationCallBack callBack, OperationCallBack finishedCallBack);

    void playAudio(String url, int startTime, String encryptKey, OperationCallBack callBack,
                   OperationCallBack finishedCallBack);

    void pauseAudio(OperationCallBack callBack);

    void resumeAudio(OperationCallBack callBack);

    void stopAudio(OperationCallBack callBack);

    void audioClose();

    void registorOnP2PCameraListener(AbsP2pCameraListener listener);

    void removeOnDelegateP2PCameraListener();

    void deinitCloudVideo();
}
