package com.tuya.smart.activator.ui.body.ui.contract.model;

import com.tuya.smart.activator.core.api.callback.IDataCallBack;

/** Makes the content of the QR code a camera scans to join the Wi-Fi and the account. */
public interface ICameraQRCodeModel {
    /** Gives the QR code content (a URL) to the callback, or an error. */
    void createQrCode(String ssid, String password, String token, IDataCallBack<String> callBack);
}
