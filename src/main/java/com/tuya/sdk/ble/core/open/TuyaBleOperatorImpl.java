// The SDK's BLE scanner: runs the platform LE scan and turns adverts into ScanDeviceBean entries.
// Mesh and SIG-mesh adverts go through MeshScanFilter. A single-point device (this project's own
// advert layout) carries service data under TuyaUUIDs.TUYA_WRITE_SERVICE:
// [flags: bit0 bound, bit1 BLE + Wi-Fi device, bit2 its Wi-Fi takes 5 GHz][device type, 2 bytes big-endian]
// [product id length][product id ASCII][uuid ASCII].
// The last result per uuid is kept for pairing (TuyaBleManagerImpl.startBleConfig).
package com.tuya.sdk.ble.core.open;

import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;

import com.tuya.sdk.ble.core.connect.TuyaUUIDs;
import com.tuya.sdk.ble.core.manager.MeshScanFilter;
import com.tuya.sdk.sigmesh.bean.ScanRecord;
import com.tuya.smart.android.ble.ITuyaBleOperator;
import com.tuya.smart.android.ble.api.BleConfigType;
import com.tuya.smart.android.ble.api.LeScanSetting;
import com.tuya.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.android.ble.api.ScanType;
import com.tuya.smart.android.ble.api.TyBleScanResponse;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Scan results and per-uuid flags are kept across scans and are read later by the manager. No
 * method here removes them.
 */
public class TuyaBleOperatorImpl implements ITuyaBleOperator {
    /**
     * These three maps are all keyed by uuid and are filled only by parseSingle.
     */
    private final Map<String, ScanDeviceBean> scanned = new ConcurrentHashMap<>();
    private final Map<String, Integer> deviceTypes = new ConcurrentHashMap<>();
    private final Map<String, Integer> configFlags = new ConcurrentHashMap<>();
    /**
     * Results and the scan timeout both run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ScanCallback current;
    /**
     * One Runnable instance is kept so that removeCallbacks can cancel the pending timeout.
     */
    private final Runnable timeout = this::stopLeScan;

    ScanDeviceBean scanned(String uuid) {
        return uuid == null ? null : scanned.get(uuid);
    }

    /**
     * Returns 0 when no advert of this uuid was parsed.
     */
    int deviceType(String uuid) {
        Integer t = uuid == null ? null : deviceTypes.get(uuid);
        return t == null ? 0 : t;
    }

    /** 1 when the last advert of this uuid told that the device's Wi-Fi takes 5 GHz networks, else 0. */
    int configDeviceFlag(String uuid) {
        Integer f = uuid == null ? null : configFlags.get(uuid);
        return f == null ? 0 : f;
    }

    private static BluetoothLeScanner scanner() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Returns null when there is no adapter or Bluetooth is off, and every caller then does
        // nothing.
        return adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
    }

    @Override
    public synchronized void startLeScan(LeScanSetting setting, TyBleScanResponse response) {
        // Stopping first means only one callback is scanning at a time, and it cancels the old
        // timeout.
        stopLeScan();
        BluetoothLeScanner scanner = scanner();
        // With Bluetooth off, the scan does not start and the response gets no result.
        if (scanner == null) return;
        List<ScanType> types = setting.getScanTypes();
        // Each scan starts with a new set, so the repeat filter works only within one scan.
        Set<String> seen = new HashSet<>();
        current = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                BluetoothDevice device = result.getDevice();
                byte[] record = result.getScanRecord() == null ? null : result.getScanRecord().getBytes();
                if (device == null || record == null) return;
                ScanDeviceBean bean = parse(types, device.getName(), device.getAddress(), result.getRssi(), record);
                if (bean == null) return;
                // Repeats are judged by the bean id; for single-point devices the id is the uuid.
                if (setting.isRepeatFilter() && !seen.add(bean.getId())) return;
                handler.post(() -> response.onResult(bean));
            }
        };
        scanner.startScan(current);
        // The scan stops by itself after setting.getTimeout() milliseconds.
        handler.postDelayed(timeout, setting.getTimeout());
    }

    /** The bean of one advert for the scan types asked, or null. */
    ScanDeviceBean parse(List<ScanType> types, String name, String address, int rssi, byte[] record) {
        // The order of tests matters: single-point first, then mesh, then SIG mesh, and the first
        // non-null bean is returned.
        if (types.contains(ScanType.SINGLE)) {
            ScanDeviceBean single = parseSingle(name, address, record);
            if (single != null) return single;
        }
        if (types.contains(ScanType.MESH)) {
            ScanDeviceBean mesh = MeshScanFilter.scanDataMeshFilter(name, address, rssi, record);
            if (mesh != null) return mesh;
        }
        if (types.contains(ScanType.SIG_MESH)) {
            return MeshScanFilter.scanDataSigMeshFilter(name, address, rssi, record);
        }
        return null;
    }

    private ScanDeviceBean parseSingle(String name, String address, byte[] bytes) {
        ScanRecord record = ScanRecord.parseFromBytes(bytes);
        byte[] data = record == null ? null : record.getServiceData(new ParcelUuid(TuyaUUIDs.TUYA_WRITE_SERVICE));
        // The 4 bytes are the flags, the 2-byte type and the product id length.
        if (data == null || data.length < 4) return null;
        int pidLength = data[3] & 0xFF;
        // At least one uuid byte must follow. For example, pidLength 8 needs 13 bytes or more:
        // product id at 4..11, uuid from 12.
        if (data.length <= 4 + pidLength) return null;
        String productId = new String(data, 4, pidLength, StandardCharsets.US_ASCII);
        String uuid = new String(Arrays.copyOfRange(data, 4 + pidLength, data.length), StandardCharsets.US_ASCII);
        ScanDeviceBean bean = new ScanDeviceBean();
        bean.setId(uuid);
        bean.setUuid(uuid);
        bean.setMac(address);
        bean.setName(name);
        bean.setProductId(productId);
        bean.setIsbind((data[0] & 0x01) != 0);
        bean.setProviderName(BleConfigType.PROVIDER_SINGLE_BLE.getType());
        bean.setConfigType(((data[0] & 0x02) != 0 ? BleConfigType.CONFIG_TYPE_WIFI : BleConfigType.CONFIG_TYPE_SINGLE).getType());
        // The advert is stored before the repeat filter in startLeScan, so a repeated advert still
        // refreshes the stored bean and flags.
        scanned.put(uuid, bean);
        configFlags.put(uuid, (data[0] >> 2) & 0x01);
        // For example, bytes 0x01 0x90 give 400, which the manager passes on as the controller's
        // device type.
        deviceTypes.put(uuid, ((data[1] & 0xFF) << 8) | (data[2] & 0xFF));
        return bean;
    }

    @Override
    public synchronized void stopLeScan() {
        handler.removeCallbacks(timeout);
        BluetoothLeScanner scanner = scanner();
        // If Bluetooth is off by now, stopScan is skipped, but current is still cleared.
        if (current != null && scanner != null) scanner.stopScan(current);
        current = null;
    }

    @Override
    public void startScan(List<ScanFilter> filters, ScanSettings settings, PendingIntent callbackIntent) {
        BluetoothLeScanner scanner = scanner();
        if (scanner != null) scanner.startScan(filters, settings, callbackIntent);
    }

    @Override
    public void stopScan(PendingIntent callbackIntent) {
        BluetoothLeScanner scanner = scanner();
        if (scanner != null) scanner.stopScan(callbackIntent);
    }
}
