package com.tuya.smart.camera.wifiswitch.view;

/** View of WifiLinkingPresenter: the camera joined the chosen network, failed to, or did not answer in time. */
public interface IWifiLinkingView {

    void linkSuccess();

    void linkFail();

    void overTime();
}
