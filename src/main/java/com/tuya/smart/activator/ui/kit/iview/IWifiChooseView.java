package com.tuya.smart.activator.ui.kit.iview;

/** The Wi-Fi choice page (SSID and password for pairing) as its presenter drives it. */
public interface IWifiChooseView {
    String getSSID();

    String getPwd();

    void showSSID(String ssid);

    void setWifiPass(String pass);

    void showNoWifi();

    void useOtherWifi();

    boolean getLocationPermission();
}
