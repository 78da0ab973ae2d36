// The BLE scan service (TyBlueScanService): one BleScanner per caller's callback; a scan with no duration runs until
// stopped (its timeout, Integer.MAX_VALUE ms, is about 24 days).
package com.tuya.smart.activator.bluescan.impl;

import com.tuya.smart.activator.bluescan.api.OnScanCallback;
import com.tuya.smart.activator.bluescan.api.TyBlueScanService;
import com.tuya.smart.android.ble.api.ScanType;
import com.tuya.smart.common.light.BleScanner;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Each caller's OnScanCallback is the key to its own scan, so several callers can scan at once and
 * each can stop only its own.
 */
public class TyBlueScanServiceImpl extends TyBlueScanService {
    /**
     * A callback has at most one BleScanner here, and a ConcurrentHashMap lets start and stop
     * calls come from different threads.
     */
    private final Map<OnScanCallback, BleScanner> scanners = new ConcurrentHashMap<>();

    @Override
    public void startScan(List<ScanType> scanTypes, OnScanCallback callback) {
        startScan(scanTypes, Integer.MAX_VALUE, callback);
    }

    @Override
    public void startScan(List<ScanType> scanTypes, long duration, OnScanCallback callback) {
        BleScanner scanner = BleScanner.create();
        // If this callback already has a scanner, the new one replaces it before the old one is
        // stopped, so a second start for the same callback never leaves two scans running.
        BleScanner previous = scanners.put(callback, scanner);
        if (previous != null) {
            previous.stopScan();
        }
        scanner.startScan(scanTypes, duration, callback);
    }

    @Override
    public void startScan(OnScanCallback callback) {
        // The default scan looks for single-device, SIG mesh and mesh advertising with no time
        // limit.
        startScan(Arrays.asList(ScanType.SINGLE, ScanType.SIG_MESH, ScanType.MESH), callback);
    }

    @Override
    public void stopScan(OnScanCallback callback) {
        // Removing the entry first makes a repeated stop, or a stop for a callback that never
        // started, do nothing.
        BleScanner scanner = scanners.remove(callback);
        if (scanner != null) {
            scanner.stopScan();
        }
    }
}
