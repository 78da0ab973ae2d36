// Asks a linked device for a larger MTU; the answer is the MTU granted.
package com.tuya.sdk.sigmesh.action;

import com.tuya.sdk.ble.service.BleInstance;
import com.tuya.sdk.blelib.BluetoothClient;
import com.tuya.smart.sdk.TuyaSdk;

public class MtuConfigAction {
    public interface IMtuAction {
        void onSuccess(Integer value);

        void onFailure(String errorCode, String errorMsg);
    }

    private final String mac;
    private final int mtu;
    private final IMtuAction action;

    public MtuConfigAction(String mac, int mtu, IMtuAction action) {
        this.mac = mac;
        this.mtu = mtu;
        this.action = action;
    }

    /**
     * The shared BLE instance is created before getTool is used.
     */
    public void configMtu() {
        BleInstance.getInstance().newInstance(TuyaSdk.getApplication());
        BleInstance.getInstance().getTool().configMtu(mac, mtu, (code, granted) -> {
            // Only a success code with a non-null grant counts as success; the granted value can
            // differ from mtu. Any other outcome reaches onFailure with the numeric code as a
            // string.
            if (code == BluetoothClient.CODE_SUCCESS && granted != null) {
                action.onSuccess(granted);
            } else {
                action.onFailure(String.valueOf(code), "mtu " + mtu + " refused by " + mac);
            }
        });
    }
}
