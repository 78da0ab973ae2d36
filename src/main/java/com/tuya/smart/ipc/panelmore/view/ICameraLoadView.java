package com.tuya.smart.ipc.panelmore.view;

/** ICameraLoadView: camera contract, written from its callers; members are the ones the code calls or overrides. */
public interface ICameraLoadView {

    void hideLoading();

    void showLoading();
}
