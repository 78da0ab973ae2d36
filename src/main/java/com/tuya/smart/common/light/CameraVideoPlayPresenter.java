/*
 * Connects a camera video-play view to its model. The constructor passes the inherited mHandler to
 * the model, so the model's messages arrive in handleMessage, which turns each message code into a
 * view update. In several cases the view is updated only when arg1 is 0. The public playback,
 * download and lifecycle methods forward to the model, and their results come back as these
 * messages.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.camerasdk.typlayer.callback.IRegistorIOTCListener;
import com.tuya.smart.ipc.messagecenter.model.CameraVideoPlayModel;
import com.tuya.smart.ipc.messagecenter.model.ICameraVideoPlayModel;
import com.tuya.smart.ipc.messagecenter.videoplayer.VideoPlayerController;
import com.tuya.smart.ipc.messagecenter.view.ICameraVideoPlayView;

import java.util.Map;

public class CameraVideoPlayPresenter extends BasePresenter {

    public ICameraVideoPlayView view;
    public ICameraVideoPlayModel model;

    public CameraVideoPlayPresenter(Context context, String devId, ICameraVideoPlayView activity) {
        super(context);
        view = activity;
        // Handing mHandler to the model is what routes its playback and download events back into
        // handleMessage below.
        model = new CameraVideoPlayModel(context, devId, mHandler);
    }

    /**
     * A fixed value of 2, whatever the device or state.
     */
    public int getModelType() {
        return 2;
    }

    public void registerIotcListener(IRegistorIOTCListener iotcListener) {
        model.registerIotcListener(iotcListener);
    }

    //是否播放完毕
    public boolean isCloudPlayCompleted() {
        return model.getCloudPlayState() == CameraVideoPlayModel.CloudPlayState.STATE_COMPLETED;
    }

    /**
     * Despite the name, this resets the play info and then asks the model to connect, exactly as
     * downloadVideo does after setting download info.
     */
    public void stopPlayback() {
        model.initPlayInfo();
        model.connectPlay();
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 10099:
                if (msg.arg1 == 0) {
                    view.startPlay();
                }
                break;

            case 10100:
                // Unchecked cast: msg.obj must be a Map, otherwise a ClassCastException is thrown
                // here.
                Map data = (Map) msg.obj;
                view.updatePlayProgress(data);
                break;

            case 10101:
                // Play info is reset before the view switches to the PLAY state.
                model.initPlayInfo();
                view.updatePlayStateView(VideoPlayerController.VideoPlayState.PLAY);
                break;

            case 10102:
                if (msg.arg1 == 0) {
                    view.updatePlayStateView(VideoPlayerController.VideoPlayState.PAUSE);
                }
                break;

            case 10103:
                if (msg.arg1 == 0) {
                    view.updatePlayStateView(VideoPlayerController.VideoPlayState.PLAY);
                }
                break;

            case 10104:
                if (msg.arg1 == 0) {
                    view.finishPlay();
                }
                break;

            // This code ends the activity whatever arg1 holds.
            case 11005:
                view.finishActivity();
                break;

            case 10106:
                if (msg.arg1 == 0) {
                    view.showDownloadDialog();
                } else {
                    String error = "download video msg err: " + msg.obj;
                }
                break;

            case 10107:
                String progress = "download video msg progress " + msg.obj;
                // msg.obj is unboxed to an int, so it must be a non-null Integer, or the cast
                // throws.
                view.showDownloadProgress((int) msg.obj);
                break;

            case 10108:
            // Both codes hide the download dialog, whatever arg1 holds.
            case 10109:
                view.hideDownloadDialog();
                break;
        }
        // Every message, handled above or not, is passed on to the base presenter as well.
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The base presenter is torn down first, then the model.
        model.onDestroy();
    }

    public void onPause() {
        // Pausing happens only after the model reports that playback has started, so pausing
        // before start does nothing.
        if (model.isPlayStarted()) {
            model.pausePlay();
        }
    }

    public void onResume() {
        model.onResume();
    }

    public void startPlayback() {
        model.preparePlay();
        model.startPlay();
    }

    public boolean isPlaying() {
        return model.isPlaying();
    }

    public void setVideoSource(String id) {
        model.setVideoId(id);
    }

    public void pauseVideo() {
        model.pausePlay();
    }

    public void restartPlayback() {
        // Replay goes through prepareReplay instead of preparePlay, then starts the same way as
        // startPlayback.
        model.prepareReplay();
        model.startPlay();
    }

    public void downloadVideo(String id, int startTime, String storagePathDir) {
        model.setDownloadInfo(id, startTime, storagePathDir);
        // The download outcome comes back through handleMessage as codes 10106 to 10109.
        model.connectPlay();
    }

    public void updateSource(String id, String time) {
        model.updateSource(id, time);
    }
}
