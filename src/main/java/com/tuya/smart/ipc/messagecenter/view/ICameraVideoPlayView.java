package com.tuya.smart.ipc.messagecenter.view;

import com.tuya.smart.ipc.messagecenter.videoplayer.VideoPlayerController;

import java.util.Map;

/** ICameraVideoPlayView: camera contract, written from its callers; members are the ones the code calls or overrides. */
public interface ICameraVideoPlayView {

    void finishActivity();

    void finishPlay();

    void hideDownloadDialog();

    void showDownloadDialog();

    void showDownloadProgress(int p0);

    void startPlay();

    void updatePlayStateView(VideoPlayerController.VideoPlayState p0);

    void updatePlayProgress(Map p0);
}
