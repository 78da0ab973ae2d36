// The phone's link into a mesh: searches the mesh's nodes (the cached sub-devices' MAC addresses) one
// after another over BLE until one answers with the mesh's link service, subscribes to its output,
// then marks that node locally online and tells the mesh's listeners (that node online, the link up); a
// client that reads the mesh messages on the link marks their senders online too (nodeSeen). When the link
// drops, all of them go offline and the listeners hear the link down. The SIG and classic mesh clients
// are this link with their own service.
package com.tuya.sdk.bluemesh.mesh;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tuya.sdk.ble.service.BleInstance;
import com.tuya.sdk.blelib.BluetoothClient;
import com.tuya.sdk.blelib.connect.listener.BleConnectStatusListener;
import com.tuya.sdk.blelib.connect.options.BleConnectOptions;
import com.tuya.sdk.blelib.connect.response.BleNotifyResponse;
import com.tuya.sdk.blelib.model.BleGattProfile;
import com.tuya.sdk.blelib.model.BleGattService;
import com.tuya.sdk.bluemesh.interior.TuyaBlueMeshStatusManager;
import com.tuya.sdk.bluemesh.mesh.utils.ByteUtils;
import com.tuya.sdk.sigmesh.util.ByteHelper;
import com.tuya.smart.android.blemesh.bean.MeshClientStatusEnum;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public abstract class MeshLinkClient {
    /** Pause between two rounds over the mesh's nodes while the search goes on. */
    static final long ROUND_PAUSE_MS = 3000;
    static final int CONNECT_TIMEOUT_MS = 10000;

    private final UUID service;
    private final UUID dataOut;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable searchTimeout = this::stopSearch;
    private final Runnable nextRound = () -> tryNode(0);

    private volatile MeshClientStatusEnum status = MeshClientStatusEnum.DISCONNECTED;
    private String meshId;
    private List<DeviceBean> nodes = Collections.emptyList();
    private boolean searching;
    private String tryingMac;
    private String linkMac;
    private final Set<String> seen = new LinkedHashSet<>();
    private final BleConnectStatusListener linkLost = new BleConnectStatusListener() {
        @Override
        public void onConnectStatusChanged(String mac, int state) {
            if (state == BluetoothClient.STATUS_DISCONNECTED && mac.equals(linkMac)) {
                dropLink();
            }
        }
    };

    /** @param service the link service a node must offer; dataOut its notifying characteristic. */
    protected MeshLinkClient(UUID service, UUID dataOut) {
        this.service = service;
        this.dataOut = dataOut;
    }

    private static BluetoothClient ble() {
        BleInstance.getInstance().newInstance(TuyaSdk.getApplication());
        return BleInstance.getInstance().getTool();
    }

    /** "dc234d000001" or "dc:23:4d:00:00:01" -> "DC:23:4D:00:00:01". */
    static String macAddress(String mac) {
        if (mac == null) return null;
        String hex = mac.replace(":", "").toUpperCase();
        if (hex.length() != 12) return mac.toUpperCase();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 12; i += 2) {
            if (i > 0) sb.append(':');
            sb.append(hex, i, i + 2);
        }
        return sb.toString();
    }

    /** Searches the mesh's nodes; searchTimeMs 0 searches until stopSearch or stopClient. */
    protected void start(String meshId, long searchTimeMs) {
        stopClient();
        if (TextUtils.isEmpty(meshId) || TuyaHomeSdk.getDataInstance() == null) return;
        List<DeviceBean> list = new ArrayList<>();
        List<DeviceBean> cached = TuyaHomeSdk.getDataInstance().getMeshDeviceList(meshId);
        if (cached != null) {
            for (DeviceBean bean : cached) {
                if (bean != null && !TextUtils.isEmpty(bean.getMac())) list.add(bean);
            }
        }
        if (list.isEmpty()) return;
        this.meshId = meshId;
        this.nodes = list;
        searching = true;
        status = MeshClientStatusEnum.CONNECTING;
        if (searchTimeMs > 0) main.postDelayed(searchTimeout, searchTimeMs);
        tryNode(0);
    }

    private void tryNode(int index) {
        if (!searching) return;
        if (index >= nodes.size()) {
            main.postDelayed(nextRound, ROUND_PAUSE_MS);
            return;
        }
        DeviceBean node = nodes.get(index);
        String mac = macAddress(node.getMac());
        tryingMac = mac;
        BleConnectOptions options = new BleConnectOptions.Builder().setConnectRetry(0)
                .setConnectTimeout(CONNECT_TIMEOUT_MS).build();
        ble().connect(mac, options, (code, profile) -> {
            if (!searching || !mac.equals(tryingMac)) return;
            if (code != BluetoothClient.CODE_SUCCESS || !offersService(profile)) {
                ble().disconnect(mac);
                tryNode(index + 1);
                return;
            }
            ble().notify(mac, service, dataOut, new BleNotifyResponse() {
                @Override
                public void onResponse(int result) {
                    if (!searching || !mac.equals(tryingMac)) return;
                    if (result != BluetoothClient.CODE_SUCCESS) {
                        ble().disconnect(mac);
                        tryNode(index + 1);
                    } else {
                        linkUp(mac, node.getNodeId());
                    }
                }

                @Override
                public void onNotify(String m, UUID s, UUID c, byte[] value) {
                    onLinkData(value);
                }
            });
        });
    }

    private boolean offersService(BleGattProfile profile) {
        if (profile == null) return false;
        for (BleGattService s : profile.getServices()) {
            if (service.equals(s.getUUID())) return true;
        }
        return false;
    }

    private void linkUp(String mac, String nodeId) {
        searching = false;
        tryingMac = null;
        main.removeCallbacks(searchTimeout);
        main.removeCallbacks(nextRound);
        linkMac = mac;
        status = MeshClientStatusEnum.CONNECTED;
        ble().registerConnectStatusListener(mac, linkLost);
        onLinkUp(mac, nodeId);
        nodeSeen(nodeId);
        TuyaBlueMeshDevice.dispatchNetworkStatus(meshId, true);
    }

    /** The link to {@code mac} (node {@code nodeId}) is up. */
    protected void onLinkUp(String mac, String nodeId) {
    }

    /** The link is gone. */
    protected void onLinkDown() {
    }

    /** A message from node {@code nodeId} came over the link: the node is online locally. */
    protected void nodeSeen(String nodeId) {
        if (linkMac == null || nodeId == null || !seen.add(nodeId)) return;
        TuyaBlueMeshStatusManager.getInstance().updateLocalStatus(meshId, nodeId, true);
        TuyaBlueMeshDevice.dispatchStatusChanged(meshId, Collections.singletonList(nodeId), null);
    }

    /** The mesh's node at address {@code src} (its node id in hex), or null. */
    protected DeviceBean node(byte[] src) {
        List<DeviceBean> list = TuyaHomeSdk.getDataInstance() == null ? null
                : TuyaHomeSdk.getDataInstance().getMeshDeviceList(meshId);
        if (list == null || src == null) return null;
        int address = ByteHelper.byte2ToInt(src);
        for (DeviceBean bean : list) {
            if (bean != null && bean.getNodeId() != null && ByteUtils.hexToInt(bean.getNodeId()) == address) return bean;
        }
        return null;
    }

    private void dropLink() {
        String mac = linkMac;
        linkMac = null;
        status = MeshClientStatusEnum.DISCONNECTED;
        if (mac == null) return;
        ble().unregisterConnectStatusListener(mac, linkLost);
        onLinkDown();
        List<String> gone = new ArrayList<>(seen);
        seen.clear();
        for (String node : gone) TuyaBlueMeshStatusManager.getInstance().updateLocalStatus(meshId, node, false);
        TuyaBlueMeshDevice.dispatchStatusChanged(meshId, null, gone);
        TuyaBlueMeshDevice.dispatchNetworkStatus(meshId, false);
    }

    /** What the linked node sends on its output (for a SIG mesh: proxy PDUs). */
    protected void onLinkData(byte[] value) {
    }

    public void stopSearch() {
        main.removeCallbacks(searchTimeout);
        main.removeCallbacks(nextRound);
        if (!searching) return;
        searching = false;
        String mac = tryingMac;
        tryingMac = null;
        if (mac != null) ble().disconnect(mac);
        if (linkMac == null) status = MeshClientStatusEnum.DISCONNECTED;
    }

    public void stopClient() {
        stopSearch();
        String mac = linkMac;
        dropLink();
        if (mac != null) ble().disconnect(mac);
    }

    public MeshClientStatusEnum getStatus() {
        return status;
    }

    protected String getMeshId() {
        return meshId;
    }

    /** The linked node's MAC address, null while no link is up. */
    protected String getLinkMac() {
        return linkMac;
    }
}
