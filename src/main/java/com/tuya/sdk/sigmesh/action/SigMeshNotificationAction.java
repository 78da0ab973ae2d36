// Turns on the notifications of a linked SIG mesh device: for fast provisioning those of the Mesh
// Provisioning Data Out characteristic, whose PDUs arrive unencrypted (onUnSecretNotify).
package com.tuya.sdk.sigmesh.action;

import com.tuya.sdk.ble.core.manager.MeshScanFilter;
import com.tuya.sdk.ble.service.BleInstance;
import com.tuya.sdk.blelib.BluetoothClient;
import com.tuya.sdk.blelib.connect.response.BleNotifyResponse;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.UUID;

/**
 * Each instance serves one device address and reports to the listener given at construction.
 */
public class SigMeshNotificationAction {
    /**
     * This value is handed to enableNotificationSuccess so the listener knows which kind of
     * notification was turned on.
     */
    public static final String NOTIGY_FAST_PROVISION_TYPE = "fast_provision";
    /** Mesh Provisioning Data Out (Bluetooth SIG assigned number). */
    public static final UUID PROVISIONING_DATA_OUT = UUID.fromString("00002adc-0000-1000-8000-00805f9b34fb");

    /**
     * Subscribing ends in enableNotificationSuccess or onFailure, and each later notification
     * arrives through onUnSecretNotify.
     */
    public interface INotificationAction {
        void onSuccess();

        void enableNotificationSuccess(String type);

        void onFailure(String errorCode, String errorMsg);

        void onUnSecretNotify(byte[] pdu);
    }

    private final String mac;
    private final INotificationAction action;

    public SigMeshNotificationAction(String mac, INotificationAction action) {
        this.mac = mac;
        this.action = action;
    }

    public void enableFastProvisionNotification() {
        BleInstance.getInstance().newInstance(TuyaSdk.getApplication());
        // The subscription is on the provisioning service's Data Out characteristic; the BLE
        // instance is created first so getTool has one to return.
        BleInstance.getInstance().getTool().notify(mac, MeshScanFilter.MESH_PROVISIONING_UUID, PROVISIONING_DATA_OUT,
                new BleNotifyResponse() {
                    @Override
                    public void onResponse(int code) {
                        // A non-success code reaches onFailure as its decimal string.
                        if (code == BluetoothClient.CODE_SUCCESS) {
                            action.enableNotificationSuccess(NOTIGY_FAST_PROVISION_TYPE);
                        } else {
                            action.onFailure(String.valueOf(code), "notifications of " + mac + " refused");
                        }
                    }

                    @Override
                    public void onNotify(String m, UUID service, UUID character, byte[] value) {
                        // Each notified value is passed on unchanged without checking which
                        // service or characteristic sent it, so the listener parses the
                        // provisioning PDU itself.
                        action.onUnSecretNotify(value);
                    }
                });
    }
}
