package com.tuya.smart.login.base.model;

/** Model of the QR-code login: checks the scanned token and authorizes the login for a home. */
public interface IQRCodeModel {
    void onDestroy();

    void authorizeLogin(long currentHomeId, String qrcodeToken);

    void checkQRCode(String qrToken);
}
