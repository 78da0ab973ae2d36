package com.tuya.smart.common.light;

import com.tuya.smart.activator.bluescan.api.OnScanCallback;
import com.tuya.smart.activator.bluescan.api.TyBlueScanService;
import com.tuya.smart.android.ble.api.ScanType;

import java.util.ArrayList;
import java.util.List;

public class BlueScanManager2 {
    /**
     * Resolved once, when the single instance is created, and reused for every scan.
     */
    public TyBlueScanService scanService = (TyBlueScanService) ServiceLocator.getInstance().getService(TyBlueScanService.class.getName());

    /**
     * Scans single, SIG mesh and mesh devices, with no duration passed to the service.
     */
    public void startScan(OnScanCallback callback) {
        List<ScanType> scanTypeList = new ArrayList<>();
        scanTypeList.add(ScanType.SINGLE);
        scanTypeList.add(ScanType.SIG_MESH);
        scanTypeList.add(ScanType.MESH);
        scanService.startScan(scanTypeList, callback);
    }

    public void startScan(long duration, OnScanCallback callback) {
        List<ScanType> scanTypeList = new ArrayList<>();
        scanTypeList.add(ScanType.SINGLE);
        scanTypeList.add(ScanType.SIG_MESH);
        scanTypeList.add(ScanType.MESH);
        scanService.startScan(scanTypeList, duration, callback);
    }

    /**
     * Only single devices are scanned here. The overload below passes no type list and leaves the
     * choice to the service.
     */
    public void startScan2(long duration, OnScanCallback callback) {
        List<ScanType> scanTypeList = new ArrayList<>();
        scanTypeList.add(ScanType.SINGLE);
        scanService.startScan(scanTypeList, duration, callback);
    }

    public void startScan2(OnScanCallback callback) {
        scanService.startScan( callback);
    }

    /**
     * volatile is required for the double-checked locking below, so other threads never see a
     * partly built instance.
     */
    public static volatile BlueScanManager2 instance;

    public static BlueScanManager2 getInstance() {
        // The outer check skips locking once the instance exists. The inner one stops two racing
        // threads from each creating one.
        if (instance == null) {
            synchronized (BlueScanManager2.class) {
                if (instance == null) {
                    instance = new BlueScanManager2();
                }
            }
        }
        return instance;
    }
}
