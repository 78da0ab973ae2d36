/*
 * Starts Bluetooth scans through a scan service looked up from a service locator, wrapping each
 * caller's callback so every found device is also recorded in a shared list before the caller
 * hears of it. wrap builds the recording callback and, for a non-null caller callback, stores it
 * keyed by that callback so stopScan can later hand the same wrapper back to the service.
 * getScanList reads the list under the same lock the wrappers use to add to it. One shared
 * instance is created lazily by getInstance.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.activator.bluescan.api.OnScanCallback;
import com.tuya.smart.activator.bluescan.api.TyBlueScanService;
import com.tuya.smart.activator.bluescan.api.bean.TyDiscoverDeviceData;
import com.tuya.smart.android.ble.api.ScanType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BlueScanManager2 {
    /**
     * Looked up once, when the instance is built; stopScan checks it for null before use.
     */
    public TyBlueScanService scanService = (TyBlueScanService) ServiceLocator.getInstance().getService(TyBlueScanService.class.getName());

    public void startScan(OnScanCallback callback) {
        List<ScanType> scanTypeList = new ArrayList<>();
        scanTypeList.add(ScanType.SINGLE);
        scanTypeList.add(ScanType.SIG_MESH);
        scanTypeList.add(ScanType.MESH);
        scanService.startScan(scanTypeList, wrap(callback));
    }

    public void startScan(long duration, OnScanCallback callback) {
        List<ScanType> scanTypeList = new ArrayList<>();
        scanTypeList.add(ScanType.SINGLE);
        scanTypeList.add(ScanType.SIG_MESH);
        scanTypeList.add(ScanType.MESH);
        scanService.startScan(scanTypeList, duration, wrap(callback));
    }

    /**
     * Unlike startScan, this scans only the SINGLE type, not SIG_MESH or MESH.
     */
    public void startScan2(long duration, OnScanCallback callback) {
        List<ScanType> scanTypeList = new ArrayList<>();
        scanTypeList.add(ScanType.SINGLE);
        scanService.startScan(scanTypeList, duration, wrap(callback));
    }

    /**
     * Passes no type list, so the service's own no-list startScan picks what to scan.
     */
    public void startScan2(OnScanCallback callback) {
        scanService.startScan(wrap(callback));
    }

    /** Devices found by the scans started here, in the order found; a new scan keeps older finds. */
    private final ArrayList<TyDiscoverDeviceData> scanList = new ArrayList<>();

    /** The recording callback handed to the service for each caller's callback. */
    private final Map<OnScanCallback, OnScanCallback> wrappers = new ConcurrentHashMap<>();

    private OnScanCallback wrap(final OnScanCallback callback) {
        OnScanCallback wrapper = new OnScanCallback() {
            @Override
            public void bdpdqbp(TyDiscoverDeviceData deviceData) {
                // Duplicates are judged by TyDiscoverDeviceData equality; null data is not
                // recorded but is still passed on to the caller.
                synchronized (scanList) {
                    if (deviceData != null && !scanList.contains(deviceData)) {
                        scanList.add(deviceData);
                    }
                }
                if (callback != null) {
                    callback.bdpdqbp(deviceData);
                }
            }
        };
        // Wrapping the same callback again replaces its earlier wrapper, so stopScan then stops
        // only the latest scan.
        if (callback != null) {
            wrappers.put(callback, wrapper);
        }
        return wrapper;
    }

    /** Stops the scan started with this callback. */
    public void stopScan(OnScanCallback callback) {
        // Removing the entry makes a second stopScan with the same callback do nothing.
        OnScanCallback wrapper = callback == null ? null : wrappers.remove(callback);
        if (scanService != null && wrapper != null) {
            scanService.stopScan(wrapper);
        }
    }

    /** A copy of the devices found so far. */
    public ArrayList<TyDiscoverDeviceData> getScanList() {
        synchronized (scanList) {
            return new ArrayList<>(scanList);
        }
    }

    public static volatile BlueScanManager2 instance;

    /**
     * Double-checked locking; the volatile field makes the built instance visible to other
     * threads.
     */
    public static BlueScanManager2 getInstance() {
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
