/*
 * Declares what the live-view camera screen shows: toolbar and PTZ visibility, control enabling,
 * talkback and call mode, clarity, recording and snapshot feedback, errors, the title, Wi-Fi
 * signal and the result of a version check. Most members take flags or int codes, so the meaning
 * of each value is settled between the caller and the implementation, not here.
 */
package com.tuya.smart.camera.blackpanel.view;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;

/** ICameraPanelView: camera contract, written from its callers; members are the ones the code calls or overrides. */
public interface ICameraPanelView {

    void screenFullPtzShow(boolean p0);

    void screenToolBarShow(boolean p0);

    void allControllerBtnEnableState(boolean p0);

    void changeBtTalkbackStatus(boolean p0, int p1);

    void changeCallmodeView(int p0);

    void dissmissPhoto();

    void errorCameraLiveUI(int p0, int p1);

    void errorMonitorUI(int p0, int p1);

    /**
     * The only member that returns a value; the rest only push state into the view.
     */
    boolean isScreenOperatorVisible();

    void muteView(int p0);

    void noDeviceOnline();

    void otherControllerBtnEableByRecordState(boolean p0);

    void screenViewConfigurationChanged(boolean p0);

    void setClarityView(int p0);

    void setClarityViewFail();

    void showAddPointView(String p0);

    void showCameraLiveUI();

    void showPhoto(String p0, String p1);

    void showToast(int p0, int p1);

    void showVideoLoading(int p0, int p1);

    void showWirelessElectricity();

    void startRecordRefresh();

    void startSnapshot();

    void startVideoSnapshot();

    void stopRecordRefresh();

    void stopSingleSpeakingWithOutMute();

    void updateAlertSirenState(boolean p0);

    void updateTitle(String p0);

    /**
     * Takes the signal as a plain Object, so the implementation must cast it.
     */
    void updateWifiSignal(Object p0);

    /**
     * Gets a string together with the upgrade data from the device SDK's UpgradeInfoBean.
     */
    void versionCheckSuccCallback(String p0, UpgradeInfoBean p1);
}
