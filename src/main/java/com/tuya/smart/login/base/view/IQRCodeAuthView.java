package com.tuya.smart.login.base.view;

/** IQRCodeAuthView: the QR-code login confirmation screen that its presenter drives. */
public interface IQRCodeAuthView {
    void loginSuccess();

    void loginFailure(String error);

    /** Shows the name of the device that asks to log in. */
    void reFreshAppInfo(String deviceName);

    /** Shows the hint text of the QR-code login. */
    void reFreshQRLoginTips(String tips);
}
