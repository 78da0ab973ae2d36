package com.tuya.smart.ipc.messagecenter.model;

import com.tuya.smart.camera.camerasdk.typlayer.callback.IRegistorIOTCListener;

/** ICameraVideoPlayModel: camera contract, written from its callers; members are the ones the code calls or overrides. */
public interface ICameraVideoPlayModel {

    void connectPlay();

    CameraVideoPlayModel.CloudPlayState getCloudPlayState();

    void initPlayInfo();

    boolean isPlayStarted();

    boolean isPlaying();

    void onDestroy();

    void onResume();

    void pausePlay();

    void preparePlay();

    void prepareReplay();

    void registerIotcListener(IRegistorIOTCListener p0);

    void setDownloadInfo(String p0, int p1, String p2);

    void setVideoId(String p0);

    void startPlay();

    void updateSource(String p0, String p1);
}
