package com.tuya.smart.activator.ui.kit.contract;

/** A pairing progress page as its presenter drives it: found, bound, success. */
public interface IBindDeviceView {
    void showProgressAnimation();

    void showDeviceFindTip(String devId);

    void showBindDeviceSuccessTip();

    void showSuccessView();
}
