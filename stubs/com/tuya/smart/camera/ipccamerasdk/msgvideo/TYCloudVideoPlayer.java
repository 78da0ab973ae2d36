/* Stand-in for the camera SDK (cloud message video player), written from the app's callers; not the SDK's code. */
package com.tuya.smart.camera.ipccamerasdk.msgvideo;

import com.tuya.smart.camera.camerasdk.typlayer.callback.AbsP2pCameraListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationCallBack;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;

/**
 * Player of a camera message's cloud clip or sound with no network and no media: creating the player, play, pause,
 * resume and stop answer at once and keep their state (a clip or sound plays until it is stopped); a download fails,
 * as there are no frames; no progress is reported.
 */
public class TYCloudVideoPlayer implements ITYCloudVideo {

    private String devId;
    private String url;
    private boolean playing;
    private boolean paused;
    private AbsP2pCameraListener listener;

    @Override
    public void createCloudDevice(String cachePath, String devId, OperationDelegateCallBack callBack) {
        this.devId = devId;
        if (callBack != null) {
            callBack.onSuccess(0, 0, devId);
        }
    }

    @Override
    public void playVideo(String url, int startTime, String encryptKey, OperationCallBack callBack,
                          OperationCallBack finishedCallBack) {
        this.url = url;
        playing = true;
        paused = false;
        if (callBack != null) {
            callBack.onSuccess(0, 0, url, null);
        }
    }

    @Override
    public void pauseVideo(OperationDelegateCallBack callBack) {
        paused = true;
        if (callBack != null) {
            callBack.onSuccess(0, 0, "");
        }
    }

    @Override
    public void resumeVideo(OperationDelegateCallBack callBack) {
        paused = false;
        if (callBack != null) {
            callBack.onSuccess(0, 0, "");
        }
    }

    @Override
    public void stopVideo(OperationDelegateCallBack callBack) {
        playing = false;
        paused = false;
        if (callBack != null) {
            callBack.onSuccess(0, 0, "");
        }
    }

    @Override
    public void startVideoMessageDownload(String url, int startTime, String encryptKey, String folder,
                                          String fileName, OperationCallBack callBack,
                                          OperationCallBack finishedCallBack) {
        if (callBack != null) {
            callBack.onFailure(0, 0, -1, null);
        }
    }

    @Override
    public void playAudio(String url, int startTime, String encryptKey, OperationCallBack callBack,
                          OperationCallBack finishedCallBack) {
        playVideo(url, startTime, encryptKey, callBack, finishedCallBack);
    }

    @Override
    public void pauseAudio(OperationCallBack callBack) {
        paused = true;
        if (callBack != null) {
            callBack.onSuccess(0, 0, "", null);
        }
    }

    @Override
    public void resumeAudio(OperationCallBack callBack) {
        paused = false;
        if (callBack != null) {
            callBack.onSuccess(0, 0, "", null);
        }
    }

    @Override
    public void stopAudio(OperationCallBack callBack) {
        playing = false;
        paused = false;
        if (callBack != null) {
            callBack.onSuccess(0, 0, "", null);
        }
    }

    @Override
    public void audioClose() {
        playing = false;
    }

    @Override
    public void registorOnP2PCameraListener(AbsP2pCameraListener listener) {
        this.listener = listener;
    }

    @Override
    public void removeOnDelegateP2PCameraListener() {
        listener = null;
    }

    @Override
    public void deinitCloudVideo() {
        playing = false;
        paused = false;
        devId = null;
    }
}
