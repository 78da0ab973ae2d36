/*
 * Declares the callbacks a doorbell camera view receives. These cover loading and preview states,
 * full and portrait screen, mute and talkback button status, recording refresh and time, wireless
 * wake-up, electric and battery display, title and Wi-Fi signal, and upgrade results as an
 * UpgradeInfoBean. isScreenOperatorVisible is the one query returning a value. showToast takes
 * either a resource id or a String.
 */
package com.tuya.smart.ipc.camera.doorbellpanel.view;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;

/** IDoorBellCameraView: camera contract, written from its callers; members are the ones the code calls or overrides. */
public interface IDoorBellCameraView {

    void versionCheckSuccCallback(UpgradeInfoBean p0);

    void enableWirlessAwakeSucc();

    void fullScreen();

    void hideElectricView();

    void hideLoading();

    boolean isScreenOperatorVisible();

    void noDeviceOnline();

    void portraitScreen();

    void removeWakeUpLayout();

    void screenToolBarShow(boolean p0);

    void setBtMuteStatus(int p0);

    void setBtTalkbackStatus(int p0);

    void showElectricView(int p0, String p1, int p2);

    void showNoPreviewUI(String p0);

    void showPreviewUI();

    void showToast(String p0);

    void showWirelessWake();

    void startRecordRefresh();

    void startVideoLoading(int p0, String p1);

    void stopRecordRefresh();

    void updateMonitorQualityBt(boolean p0);

    void updateTitle(String p0);

    void updateWifiSignal(Object p0);

    void showToast(int p0);

    void updateRecordTime(String p0);
}
