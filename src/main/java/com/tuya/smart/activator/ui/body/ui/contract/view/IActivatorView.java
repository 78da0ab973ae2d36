package com.tuya.smart.activator.ui.body.ui.contract.view;

import com.tuya.smart.activator.ui.body.ui.data.enum_.BleWifiOrAPErrorCode;

/** The pairing progress page: its three steps, the countdown, and the failure pages per mode. */
public interface IActivatorView {
    void updateToStepOne();

    void updateToStepTwo();

    void updateToStepThree();

    /** Seconds left before the pairing times out. */
    void updateProgress(long timeLeft);

    void jumpToBleWifiOtherPage(BleWifiOrAPErrorCode errorCode);

    void jumpToBleWifiNoRouterPage(BleWifiOrAPErrorCode errorCode);

    /** Failure page of the given pairing mode type. */
    void showFailurePage(int modeType);

    void showFailureTip(String tip);

    void showSingleBleConfigFailureView();

    void showQRCodeConfigFailureView();

    void showMeshGwConfigFailureView();
}
