// A BLE link to one unprovisioned SIG mesh device: it must offer the Mesh Provisioning service. The
// listener hears the services, success, a failed link, and (through the status listener) the loss of
// the link afterwards.
package com.tuya.sdk.sigmesh.connect;

import com.tuya.sdk.ble.core.manager.MeshScanFilter;
import com.tuya.sdk.ble.service.BleInstance;
import com.tuya.sdk.blelib.BluetoothClient;
import com.tuya.sdk.blelib.connect.listener.BleConnectStatusListener;
import com.tuya.sdk.blelib.connect.options.BleConnectOptions;
import com.tuya.sdk.blelib.model.BleGattService;
import com.tuya.sdk.bluemesh.local.login.IConnectAndLoginListener;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.sdk.TuyaSdk;

/**
 * On success the listener hears onStep, then onServerFound, then onSuccess(device, false). After
 * that, only statusListener hears of a dropped link.
 */
public class ConnectSigMesh {
    public static final String STEP_CONNECTING = "connecting";
    static final int CONNECT_TIMEOUT_MS = 10000;

    private final IConnectAndLoginListener listener;
    private IConnectAndLoginListener statusListener;
    private SearchDeviceBean bean;
    private String mac;
    /**
     * Set by onDestroy. It makes a late connect result and later disconnect notices be ignored.
     */
    private boolean destroyed;
    /**
     * Reports only the DISCONNECTED status, only once the link was accepted, and only if a status
     * listener has been set.
     */
    private final BleConnectStatusListener linkLost = new BleConnectStatusListener() {
        @Override
        public void onConnectStatusChanged(String m, int status) {
            if (!destroyed && status == BluetoothClient.STATUS_DISCONNECTED && statusListener != null) {
                statusListener.onFail(bean, "disconnect", "link to " + m + " lost");
            }
        }
    };

    public ConnectSigMesh(IConnectAndLoginListener listener) {
        this.listener = listener;
    }

    public void setConnectStatusListener(IConnectAndLoginListener statusListener) {
        this.statusListener = statusListener;
    }

    /**
     * Makes sure the BLE instance exists before every use, so no separate setup call is needed.
     */
    private static BluetoothClient ble() {
        BleInstance.getInstance().newInstance(TuyaSdk.getApplication());
        return BleInstance.getInstance().getTool();
    }

    public void connectDevice(SearchDeviceBean device) {
        bean = device;
        mac = device.getMacAdress();
        // The step is reported before connecting, so the listener sees it even when the connect
        // fails at once.
        listener.onStep(device, STEP_CONNECTING);
        ble().connect(mac, new BleConnectOptions.Builder().setConnectTimeout(CONNECT_TIMEOUT_MS).build(), (code, profile) -> {
            if (destroyed) return;
            // The link counts only if the provisioning service UUID appears among the GATT
            // services; a null profile never qualifies.
            boolean provisioning = false;
            if (profile != null) {
                for (BleGattService s : profile.getServices()) {
                    provisioning |= MeshScanFilter.MESH_PROVISIONING_UUID.equals(s.getUUID());
                }
            }
            // A successful link without the provisioning service is still dropped. It is reported
            // with the success code turned into a string.
            if (code != BluetoothClient.CODE_SUCCESS || !provisioning) {
                ble().disconnect(mac);
                listener.onFail(device, String.valueOf(code), "device " + mac + " offers no mesh provisioning link");
                return;
            }
            listener.onServerFound(profile.getServices());
            // Registered only after the services were accepted, so a failed or rejected connect
            // never reports a lost link.
            ble().registerConnectStatusListener(mac, linkLost);
            listener.onSuccess(device, false);
        });
    }

    public void onDestroy() {
        destroyed = true;
        // A null mac means connectDevice never ran, so there is no link or listener to release.
        if (mac != null) {
            ble().unregisterConnectStatusListener(mac, linkLost);
            ble().disconnect(mac);
        }
    }
}
