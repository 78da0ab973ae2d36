package com.tuya.smart.activator.bluescan.api;

import com.tuya.smart.android.ble.api.ScanType;
import com.tuya.smart.common.light.BaseFragment2;

import java.util.List;

/** The BLE scan micro-service, found by its class name in the service registry. */
public abstract class TyBlueScanService extends BaseFragment2 {
    /** Scans the given kinds of device until stopped. */
    public abstract void startScan(List<ScanType> scanTypes, OnScanCallback callback);

    /** Scans the given kinds of device for the given duration. */
    public abstract void startScan(List<ScanType> scanTypes, long duration, OnScanCallback callback);

    /** Scans the kinds of device the service chooses. */
    public abstract void startScan(OnScanCallback callback);

    /** Stops the scan that reports to this callback. */
    public abstract void stopScan(OnScanCallback callback);
}
