package com.tuya.smart.camera.wifiswitch.view;

import com.tuya.smart.camera.wifiswitch.bean.WifiValueBean;

import java.util.List;

/** IWifiSwitchView: camera contract, written from its callers; members are the ones the code calls or overrides. */
public interface IWifiSwitchView {

    void updateList(List<WifiValueBean> list);
}
