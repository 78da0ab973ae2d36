package com.tuya.smart.ipc.camera.doorbellpanel.view;

import java.util.List;

/** IDoorBellCameraPlaybackView: camera contract, written from its callers; members are the ones the code calls or overrides. */
public interface IDoorBellCameraPlaybackView {

    void fullScreen();

    boolean isScreenOperatorVisible();

    void portraitScreen();

    void screenToolBarShow(boolean p0);

    void setBtMuteStatus(int p0);

    void showFormatSDCardDialog();

    void showNoplaybackUI(String p0, boolean p1);

    void showPlaybackOver();

    void showPlaybackStart();

    void showPlaybackUI();

    void startVideoLoading(int p0, int p1);

    void updatePlaybackTimeList(List p0);

    void updateDayText(String p0);
}
