package com.tuya.smart.camera.wifiswitch.view;

import com.tuya.smart.camera.wifiswitch.bean.WifiValueBean;

/** IDeviceMessageView: camera contract, written from its callers; members are the ones the code calls or overrides. */
public interface IDeviceMessageView {
    void updateText(WifiValueBean wifi);

    void showErrorDialog();
}
