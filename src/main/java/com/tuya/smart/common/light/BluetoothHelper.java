/*
 * Reports Bluetooth adapter state and whether BLE features are enabled in configuration. The
 * default adapter is looked up once and cached in a shared static field. Every state check goes
 * through that cache, and a missing adapter reads as state 0, so Bluetooth then counts as off.
 */
package com.tuya.smart.common.light;

import android.bluetooth.BluetoothAdapter;

import com.tuya.smart.activator.ui.kit.R;
import com.tuya.smart.sdk.TuyaSdk;

/**
 * 蓝牙帮助类
 */
public class BluetoothHelper {

    public static BluetoothAdapter bluetoothAdapter;

    /**
     * 获取蓝牙适配器
     */
    public static BluetoothAdapter getBluetoothAdapter() {
        if (bluetoothAdapter == null)
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        return bluetoothAdapter;
    }

    /**
     * 蓝牙是否打开
     */
    public static boolean isBluetoothEnabled() {
        return getBluetoothState() == BluetoothAdapter.STATE_ON;
    }

    public static int getBluetoothState() {
        BluetoothAdapter bluetoothAdapter = getBluetoothAdapter();
        return bluetoothAdapter != null ? bluetoothAdapter.getState() : 0;
    }

    public static boolean isBleSupported() {
        // Each flag comes from TangramConfig, with the app's boolean resource as the default. BLE
        // counts as supported when either flag is true.
        boolean isNeedBleMeshSupport = TangramConfig.getBooleanConfig("is_need_blemesh_support",
                TuyaSdk.getApplication().getResources().getBoolean(R.bool.is_need_blemesh_support));
        boolean isNeedBleSupport = TangramConfig.getBooleanConfig("is_need_ble_support",
                TuyaSdk.getApplication().getResources().getBoolean(R.bool.is_need_ble_support));
        return isNeedBleMeshSupport || isNeedBleSupport;
    }

}
