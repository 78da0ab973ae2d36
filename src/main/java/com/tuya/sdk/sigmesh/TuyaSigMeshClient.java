// The phone's client of a SIG mesh: the mesh it is set up for (initMesh/destroyMesh, carrying the
// network sequence number over from the last session) and the link to one of its nodes through the
// SIG mesh proxy service. With the link up, the mesh's keys go to the transport and the linked node is
// the mesh's proxy (TuyaBlueMeshCache); the proxy PDUs the node passes on are decrypted, so every
// node whose message arrives shows online, and replies reach the commands waiting for them (a vendor
// reply also reaches a firmware upgrade of its node, or the mesh's listeners and the status query of its node).
package com.tuya.sdk.sigmesh;

import android.text.TextUtils;

import com.tuya.sdk.bluemesh.interior.TuyaBlueMeshStatusManager;
import com.tuya.sdk.bluemesh.mesh.MeshLinkClient;
import com.tuya.sdk.bluemesh.mesh.TuyaBlueMeshCache;
import com.tuya.sdk.bluemesh.mesh.TuyaBlueMeshDevice;
import com.tuya.sdk.bluemesh.mesh.TuyaBlueMeshOta;
import com.tuya.sdk.bluemesh.mesh.utils.BlueMeshCallback;
import com.tuya.sdk.sigmesh.action.TuyaVendorCommonSetAction;
import com.tuya.sdk.sigmesh.bean.AccessMessage;
import com.tuya.sdk.sigmesh.bean.ControlMessage;
import com.tuya.sdk.sigmesh.bean.Message;
import com.tuya.sdk.sigmesh.bean.ProvisionedMeshNode;
import com.tuya.sdk.sigmesh.bean.TuyaSigMeshBean;
import com.tuya.sdk.sigmesh.cache.TuyaSigMeshCacheManager;
import com.tuya.sdk.sigmesh.callback.SigMeshCommandCallBack;
import com.tuya.sdk.sigmesh.fast.SigMeshFastParseModel;
import com.tuya.sdk.sigmesh.transport.MeshMessage;
import com.tuya.sdk.sigmesh.transport.MeshTransport;
import com.tuya.sdk.sigmesh.transport.TransportLayerCallback;
import com.tuya.sdk.sigmesh.util.AddressUtils;
import com.tuya.sdk.sigmesh.util.ExtendedInvalidCipherTextException;
import com.tuya.sdk.sigmesh.util.SigMeshUtil;
import com.tuya.sdk.tuyamesh.utils.MeshUtil;
import com.tuya.smart.android.blemesh.api.ITuyaSigMeshClient;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.SigMeshBean;

import java.util.UUID;

public class TuyaSigMeshClient extends MeshLinkClient implements ITuyaSigMeshClient {
    /** Mesh Proxy service and its Data Out characteristic (Bluetooth SIG assigned numbers). */
    public static final UUID MESH_PROXY_SERVICE = UUID.fromString("00001828-0000-1000-8000-00805f9b34fb");
    public static final UUID MESH_PROXY_DATA_OUT = UUID.fromString("00002ade-0000-1000-8000-00805f9b34fb");
    public static final UUID MESH_PROXY_DATA_IN = UUID.fromString("00002add-0000-1000-8000-00805f9b34fb");

    private String initMeshId;
    private SigMeshBean mesh;
    private String linkMac;
    private final SigMeshFastParseModel accessLayer = new SigMeshFastParseModel();
    private final TransportLayerCallback transportCallback = new TransportLayerCallback() {
        @Override
        public void sendSegmentAcknowledgementMessage(ControlMessage controlMessage) {
            String mac = linkMac;
            if (mac != null) transport().sendControlMessage(mac, controlMessage);
        }

        @Override
        public byte[] getDeviceKeyByNodeId(byte[] src) {
            DeviceBean node = node(src);
            return node == null ? null : SigMeshUtil.toByteArray(node.getDevKey());
        }
    };

    public TuyaSigMeshClient() {
        super(MESH_PROXY_SERVICE, MESH_PROXY_DATA_OUT);
    }

    @Override
    public void initMesh(String meshId, boolean debug) {
        if (TextUtils.isEmpty(meshId)) return;
        if (initMeshId != null && !initMeshId.equals(meshId)) destroyMesh(initMeshId);
        initMeshId = meshId;
        SigMeshLocalManager.getInstance().setSeqNumber(TuyaSigMeshCacheManager.getSigMeshInstance().getSigMeshSeqCache(meshId));
    }

    @Override
    public void destroyMesh(String meshId) {
        if (meshId == null || !meshId.equals(initMeshId)) return;
        stopClient();
        TuyaSigMeshCacheManager.getSigMeshInstance().setSigMeshSeqCache(SigMeshLocalManager.getInstance().getSeqNumber(), meshId);
        TuyaBlueMeshStatusManager.getInstance().clear(meshId);
        initMeshId = null;
    }

    @Override
    public void startClient(SigMeshBean mesh) {
        startClient(mesh, 0);
    }

    @Override
    public void startClient(SigMeshBean mesh, long searchTimeMs) {
        if (mesh == null) return;
        if (!mesh.getMeshId().equals(initMeshId)) initMesh(mesh.getMeshId(), false);
        this.mesh = mesh;
        start(mesh.getMeshId(), searchTimeMs);
    }

    private static MeshTransport transport() {
        return SigMeshLocalManager.getInstance().getMeshTransport();
    }

    @Override
    protected void onLinkUp(String mac, String nodeId) {
        SigMeshBean m = mesh;
        if (m == null || !m.getMeshId().equals(getMeshId())) return;
        linkMac = mac;
        TuyaSigMeshBean local = MeshUtil.toTuyaSigMeshBean(m, null, null);
        local.setProvisionedMeshNode(new ProvisionedMeshNode(mac, AddressUtils.getUnicastAddressBytes(nodeId)));
        transport().init(local.getNetKey(), local.getAppKey(), 0, transportCallback, MESH_PROXY_SERVICE, MESH_PROXY_DATA_IN);
        TuyaBlueMeshCache.getInstance().putTuyaSigMesh(local);
    }

    @Override
    protected void onLinkDown() {
        linkMac = null;
        TuyaBlueMeshCache.getInstance().removeTuyaSigMesh(getMeshId());
    }

    /** A proxy PDU from the linked node: its sender is online; a config status answers with its status octet. */
    @Override
    protected void onLinkData(byte[] value) {
        Message message;
        try {
            message = transport().parsePdu(value);
        } catch (ExtendedInvalidCipherTextException e) {
            return;
        }
        if (!(message instanceof AccessMessage)) return;
        MeshMessage access = accessLayer.parseAccessMessage((AccessMessage) message);
        DeviceBean node = access == null ? null : node(access.getSrc());
        if (node == null) return;
        int op = access.getOpCode();
        byte[] params = access.getParameters();
        if (op == TuyaVendorCommonSetAction.BACK_OP_CODE && params.length > 0 && params[0] == TuyaBlueMeshDevice.QUERY_DPS) {
            TuyaBlueMeshDevice.dispatchDpUpdate(getMeshId(), node.getNodeId(), params);
            BlueMeshCallback.dispatch(node.getNodeId(), BlueMeshCallback.CommandType.QUERY, true, null, null);
        }
        nodeSeen(node.getNodeId());
        int status = op >= 0x8000 && op <= 0x80FF && params.length > 0 ? params[0] & 0xFF : 0;
        SigMeshCommandCallBack.dispatch(node.getNodeId(), op, status);
        if (op == TuyaVendorCommonSetAction.BACK_OP_CODE) TuyaBlueMeshOta.onNodeAnswer(getMeshId(), access.getSrc(), params);
    }
}
