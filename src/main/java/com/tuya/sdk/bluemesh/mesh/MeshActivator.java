// Adds found devices to a mesh one after another: node ids for all of them from the cloud, then per
// device a BLE link to it (it must offer the mesh's provisioning service), the node added to the mesh
// in the cloud and in the SDK's caches, and the listener told by MAC address. onFinish follows the
// last device or the timeout; a stopped activator tells nothing more.
package com.tuya.sdk.bluemesh.mesh;

import android.os.Handler;
import android.os.Looper;

import com.tuya.sdk.ble.service.BleInstance;
import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.blelib.BluetoothClient;
import com.tuya.sdk.blelib.connect.options.BleConnectOptions;
import com.tuya.sdk.blelib.model.BleGattProfile;
import com.tuya.sdk.blelib.model.BleGattService;
import com.tuya.sdk.bluemesh.mesh.business.MeshBusiness;
import com.tuya.sdk.device.presenter.TuyaDevListCacheManager;
import com.tuya.sdk.home.cache.TuyaHomeRelationCacheManager;
import com.tuya.sdk.sigmesh.fast.FastSigMeshNodeModule;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshActivatorListener;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.bluemesh.ITuyaBlueMeshActivator;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Devices are added in list order, one link at a time: next(i) links device i, addNode registers
 * it, and every outcome moves on to i + 1. Each callback first checks running, so late answers
 * after finish or stopActivator are dropped.
 */
public class MeshActivator implements ITuyaBlueMeshActivator {
    /** The device could not be linked or refused; pairing it again may help. */
    public static final String CODE_LINK_FAILED = "20019";
    /**
     * Error code given to each device still waiting when the overall time-out fires.
     */
    public static final String CODE_TIMEOUT = "TIMEOUT";
    static final int CONNECT_TIMEOUT_MS = 10000;

    private final String meshId;
    private final List<SearchDeviceBean> devices;
    private final int timeOutSeconds;
    private final ITuyaBlueMeshActivatorListener listener;
    private final UUID provisioningService;
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * One Runnable instance is kept so that finish and stopActivator remove exactly the callback
     * that was posted.
     */
    private final Runnable timeout = this::onTimeout;
    /**
     * Node ids from the cloud are matched to devices by position: device i gets nodeIds.get(i).
     */
    private List<Integer> nodeIds;
    private boolean running;
    /**
     * Position of the device being worked on; onTimeout reports failures from here on, this device
     * included.
     */
    private int index;
    /**
     * MAC of the open link, null when there is none; a connect answer whose MAC no longer matches
     * belongs to an earlier attempt and is ignored.
     */
    private String linkMac;

    public MeshActivator(String meshId, List<SearchDeviceBean> devices, int timeOutSeconds,
                         ITuyaBlueMeshActivatorListener listener, UUID provisioningService) {
        this.meshId = meshId;
        // The list is copied so that later changes by the caller cannot shift positions against
        // nodeIds; null becomes empty, which startActivator finishes at once.
        this.devices = devices == null ? new ArrayList<>() : new ArrayList<>(devices);
        this.timeOutSeconds = timeOutSeconds;
        this.listener = listener;
        this.provisioningService = provisioningService;
    }

    private static BluetoothClient ble() {
        // newInstance with the application is called before every getTool, so each BLE call goes
        // through it first.
        BleInstance.getInstance().newInstance(TuyaSdk.getApplication());
        return BleInstance.getInstance().getTool();
    }

    @Override
    public void startActivator() {
        if (running) return;
        running = true;
        if (devices.isEmpty()) {
            finish();
            return;
        }
        // The seconds are widened to long before multiplying, e.g. 100 becomes 100000 ms; zero or
        // less sets no overall time-out.
        if (timeOutSeconds > 0) main.postDelayed(timeout, timeOutSeconds * 1000L);
        // One request asks for as many node ids as there are devices.
        new FastSigMeshNodeModule().getNodeIdFromServer(meshId, devices.size(), new ITuyaDataCallback<List<Integer>>() {
            @Override
            public void onSuccess(List<Integer> result) {
                if (!running) return;
                nodeIds = new ArrayList<>(result);
                next(0);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (!running) return;
                // Without node ids no device can be added, so every device gets the cloud's error
                // and the run ends.
                failFrom(0, errorCode, errorMessage);
                finish();
            }
        });
    }

    private void next(int i) {
        if (!running) return;
        index = i;
        // With 3 devices and 3 ids, next(3) reports nothing and just finishes; with 3 devices but
        // 2 ids, next(2) reports device 2 as failed before finishing.
        if (i >= devices.size() || i >= nodeIds.size()) {
            failFrom(i, CODE_LINK_FAILED, "no node id left");
            finish();
            return;
        }
        SearchDeviceBean device = devices.get(i);
        String mac = MeshLinkClient.macAddress(device.getMacAdress());
        linkMac = mac;
        BleConnectOptions options = new BleConnectOptions.Builder().setConnectRetry(1)
                .setConnectTimeout(CONNECT_TIMEOUT_MS).build();
        ble().connect(mac, options, (code, profile) -> {
            if (!running || !mac.equals(linkMac)) return;
            // A device that does not link, or whose GATT profile lacks the given service, is
            // dropped and the next one is tried; its error is keyed by the MAC the search bean
            // holds, not the converted one.
            if (code != BluetoothClient.CODE_SUCCESS || !offersService(profile)) {
                unlink();
                listener.onError(device.getMacAdress(), CODE_LINK_FAILED, "device " + mac + " did not link");
                next(i + 1);
                return;
            }
            addNode(i, device, mac);
        });
    }

    private void addNode(int i, SearchDeviceBean device, String mac) {
        // The node id goes to the cloud as four lower-case hex digits, e.g. 5 becomes "0005" and
        // 300 becomes "012c".
        String nodeId = String.format(Locale.US, "%04x", nodeIds.get(i));
        byte[] pid = device.getProductId();
        // The product id bytes are read as ASCII and trimmed; a missing one is sent as an empty
        // string.
        String productId = pid == null ? "" : new String(pid, StandardCharsets.US_ASCII).trim();
        // the cloud keeps the node's MAC as the scan gives it (MeshScanFilter: lower case, no colons), as the pairing
        // screens find the node by it
        String nodeMac = mac.replace(":", "").toLowerCase(Locale.US);
        new MeshBusiness().addMeshNode(meshId, nodeMac, nodeId, productId, new Business.ResultListener<DeviceRespBean>() {
            @Override
            public void onFailure(BusinessResponse response, DeviceRespBean result, String apiName) {
                if (!running) return;
                // The BLE link is closed whether or not the cloud accepts the node, before the
                // listener hears of it.
                unlink();
                listener.onError(device.getMacAdress(), response.getErrorCode(), response.getErrorMsg());
                next(i + 1);
            }

            @Override
            public void onSuccess(BusinessResponse response, DeviceRespBean result, String apiName) {
                if (!running) return;
                unlink();
                TuyaDevListCacheManager.getInstance().addDev(result);
                TuyaHomeRelationCacheManager.getInstance().addDevToMesh(meshId, result.getDevId());
                // the node with its product (fetched as a gateway's sub-device is), by which it shows as a mesh device
                PluginManager.service(ITuyaDevicePlugin.class).newTuyaDeviceDataCacheManager().getDevice(result.getDevId(),
                        new ITuyaDataCallback<DeviceBean>() {
                            @Override
                            public void onSuccess(DeviceBean bean) {
                                if (!running) return;
                                listener.onSuccess(device.getMacAdress(), bean);
                                next(i + 1);
                            }

                            @Override
                            public void onError(String code, String message) {
                                // If fetching the bean fails, the bean from the device list cache
                                // goes down the same success path, so the run still moves on.
                                onSuccess(TuyaDevListCacheManager.getInstance().getDev(result.getDevId()));
                            }
                        });
            }
        });
    }

    /**
     * True only when the profile lists a service whose UUID equals provisioningService; a null
     * profile counts as not offering it.
     */
    private boolean offersService(BleGattProfile profile) {
        if (profile == null) return false;
        for (BleGattService s : profile.getServices()) {
            if (provisioningService.equals(s.getUUID())) return true;
        }
        return false;
    }

    /**
     * Reports the same error for every device from position from to the end; nothing when from is
     * past the last one.
     */
    private void failFrom(int from, String code, String message) {
        for (int i = from; i < devices.size(); i++) {
            listener.onError(devices.get(i).getMacAdress(), code, message);
        }
    }

    private void onTimeout() {
        if (!running) return;
        unlink();
        // Closing the link first makes any pending connect answer fail the linkMac check.
        failFrom(index, CODE_TIMEOUT, "mesh pairing timed out");
        finish();
    }

    private void unlink() {
        String mac = linkMac;
        // linkMac is cleared before disconnecting, so of repeated unlink calls only the first
        // disconnects.
        linkMac = null;
        if (mac != null) ble().disconnect(mac);
    }

    /**
     * Ends the run and always tells onFinish, unlike stopActivator.
     */
    private void finish() {
        running = false;
        main.removeCallbacks(timeout);
        unlink();
        listener.onFinish();
    }

    @Override
    public void stopActivator() {
        // Stops without telling the listener anything, not even onFinish.
        running = false;
        main.removeCallbacks(timeout);
        unlink();
    }
}
