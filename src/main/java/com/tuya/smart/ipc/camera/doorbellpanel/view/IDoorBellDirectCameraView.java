package com.tuya.smart.ipc.camera.doorbellpanel.view;

/** IDoorBellDirectCameraView: camera contract, written from its callers; members are the ones the code calls or overrides. */
public interface IDoorBellDirectCameraView {

    void hideLoading();

    void showAcceptOpenView();

    void showCameraInfoConnect(String p0);

    void showCameraInfoFailed();

    void showCameraPlayView(boolean p0);

    void showDoorLock();

    void showLoading();

    void showResetSlideUnlockView();

    void showSlideUnlockView();

    void showSpeakView(boolean p0);

    void showSpeakerOpera(boolean p0);

    void showToast(int p0);
}
