package com.tuya.smart.ipc.ap.view;

/** ICameraAPView: camera contract, written from its callers; members are the ones the code calls or overrides. */
public interface ICameraAPView {
    void showLoading();

    void hideLoading();

    void showDeviceAPModel();

    void showDeviceUnAPModel(String ssid);

    void showUnDeviceStatus();

    void showStartDeviceAPModelSuccess();

    void showStartDeviceAPModelFail();

    void showStopDeviceAPModelSuccess();

    void showStopDeviceAPModelFail();

    void showAPSyncTimeDialog(String ssid, String pwd);
}
