/* Stand-in for the camera SDK (cloud message video player), written from the app's callers; not the SDK's code. */
package com.tuya.smart.camera.ipccamerasdk.msgvideo;

import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationCallBack;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;

/**
 * Player of a camera message's cloud clip with no network and no video: creating the player, play, pause, resume
 * and stop answer at once and keep their state (a clip plays until it is stopped); a download fails, as there are no
 * frames.
 */
public class TYCloudVideoPlayer implements ITYCloudVideo {

    private String devId;
    private String url;
    private boolean playing;
    private boolean paused;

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
    public void removeOnDelegateP2PCameraListener() {
    }

    @Override
    public void deinitCloudVideo() {
        playing = false;
        paused = false;
        devId = null;
    }
}
