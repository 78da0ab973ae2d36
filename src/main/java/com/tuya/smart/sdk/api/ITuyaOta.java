package com.tuya.smart.sdk.api;

/** Firmware upgrade of one device: info, start, listener, auto-upgrade switch. */
public interface ITuyaOta {
    void getOtaInfo(IGetOtaInfoCallback callback);

    void setOtaListener(IOtaListener listener);

    void startOta();

    void getAutoUpgradeSwitchState(ITuyaDataCallback<Integer> callback);

    void changeAutoUpgradeSwitchState(int state, IResultCallback callback);

    void onDestroy();
}
