package com.tuya.smart.activator.bluescan.ui.viewcallback;

/** The BLE scan page, as its scan presenter drives it. */
public interface IScanDeviceView {
    void startScan();

    /** Nothing found in the first seconds of the scan. */
    void showNoDeviceFind5s();

    /** The scan ended with nothing found. */
    void showNoDeviceFind();

    /** Bluetooth was switched off. */
    void bluetoothClose();
}
