package com.tuya.smart.activator.bluescan.ui.viewcallback;

import com.tuya.smart.activator.bluescan.api.bean.TyDiscoverDeviceData;

import java.util.List;

/** The BLE scan list page: the devices found, the Wi-Fi to hand them, and each device's pairing state. */
public interface IBlueScanDeviceView {
    /** Every device the list shows, in list order. */
    List<TyDiscoverDeviceData> getAllData();

    /** Adds a newly found device to the list. */
    void isFindDevice(TyDiscoverDeviceData deviceData);

    String getWifiName();

    String getWifiPwd();

    String getToken();

    void resetWifiNamePwdAndToken();

    void startDeviceActivate(List<TyDiscoverDeviceData> dataList);

    void startAllDeviceActivate();

    void processDeviceStatus(List<TyDiscoverDeviceData> dataList);

    void activateSuccess(int position);

    void activateFailure(int position, String errMsg);

    void activateCanRetry(int position, String errMsg);

    void activateCancel(int position);

    void showNextBtn();
}
