package com.tuya.smart.activator.ui.body.ui.contract.view;

/** The page that pairs a scanned (NB/GPRS) device: loading, then success or failure. */
public interface IDeviceScanView {
    void showLoading();

    void hideLoading();

    void showSuccessView();

    void showFailureView(String message);
}
