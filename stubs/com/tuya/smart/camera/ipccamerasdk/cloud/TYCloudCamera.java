/* Stand-in for the camera SDK (cloud-storage video), written from the app's callers; not the SDK's code. */
package com.tuya.smart.camera.ipccamerasdk.cloud;

import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationCallBack;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.camerasdk.typlayer.callback.ProgressCallBack;

/**
 * Player of a camera's cloud-storage video with no network and no video: play, pause, resume and stop answer at
 * once and keep their state; download, snapshot and recording fail, as there are no frames; mute keeps its value.
 */
public class TYCloudCamera implements ITYCloudCamera {

    private String cachePath;
    private String devId;
    private Object listener;
    private boolean playing;
    private boolean paused;
    private int mute = 1;

    public void createCloudDevice(String cachePath, String devId) {
        this.cachePath = cachePath;
        this.devId = devId;
    }

    public String getDevId() {
        return devId;
    }

    public String getCachePath() {
        return cachePath;
    }

    public boolean isPlaying() {
        return playing && !paused;
    }

    public int getCloudMute() {
        return mute;
    }

    /** There is no video view: the caller's view is given back as it is. */
    public Object generateCloudCameraView(Object view) {
        return view;
    }

    public void registorOnP2PCameraListener(Object listener) {
        this.listener = listener;
    }

    public void removeOnP2PCameraListener() {
        listener = null;
    }

    public void configCloudDataTags(String tags, OperationDelegateCallBack callBack) {
        ok(callBack, "");
    }

    public void playCloudDataWithStartTime(long startTime, long endTime, boolean isReplay, String authorityJson,
                                           String encryptKey, OperationCallBack callBack,
                                           OperationCallBack finishedCallBack) {
        playing = true;
        paused = false;
        if (callBack != null) {
            callBack.onSuccess(0, 0, "", null);
        }
    }

    public void pausePlayCloudVideo(OperationDelegateCallBack callBack) {
        paused = true;
        ok(callBack, "");
    }

    public void resumePlayCloudVideo(OperationDelegateCallBack callBack) {
        paused = false;
        ok(callBack, "");
    }

    public void stopPlayCloudVideo(OperationDelegateCallBack callBack) {
        playing = false;
        paused = false;
        ok(callBack, "");
    }

    public void setCloudMute(int mute, OperationDelegateCallBack callBack) {
        this.mute = mute;
        ok(callBack, String.valueOf(mute));
    }

    public void snapshot(String path, OperationDelegateCallBack callBack) {
        fail(callBack);
    }

    public void startRecordLocalMp4(String folder, String fileName, OperationDelegateCallBack callBack) {
        fail(callBack);
    }

    public void stopRecordLocalMp4(OperationDelegateCallBack callBack) {
        fail(callBack);
    }

    public void startCloudDataDownload(long startTime, long endTime, String authorityJson, String encryptKey,
                                       String folder, String fileName, OperationCallBack callBack,
                                       ProgressCallBack progress, OperationCallBack finished) {
        if (callBack != null) {
            callBack.onFailure(0, 0, -1, null);
        }
    }

    public void stopCloudDataDownload(OperationCallBack callBack) {
        if (callBack != null) {
            callBack.onSuccess(0, 0, "", null);
        }
    }

    @Override
    public void deinitCloudCamera() {
        playing = false;
        paused = false;
        listener = null;
    }

    private void ok(OperationDelegateCallBack callBack, String data) {
        if (callBack != null) {
            callBack.onSuccess(0, 0, data);
        }
    }

    private void fail(OperationDelegateCallBack callBack) {
        if (callBack != null) {
            callBack.onFailure(0, 0, -1);
        }
    }
}
