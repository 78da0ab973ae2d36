// State of the local SIG mesh session: the transport, the phone's provisioner address, the
// network sequence number and the proxy MTU; the fast-provisioning session on a device's
// provisioning link with the default network's keys.
package com.tuya.sdk.sigmesh;

import com.tuya.sdk.ble.core.manager.MeshScanFilter;
import com.tuya.sdk.sigmesh.bean.ProvisionedMeshNode;
import com.tuya.sdk.sigmesh.transport.MeshTransport;
import com.tuya.sdk.sigmesh.transport.TransportLayerCallback;
import com.tuya.sdk.sigmesh.util.SigMeshUtil;

import java.util.UUID;

public class SigMeshLocalManager {
    private static final SigMeshLocalManager INSTANCE = new SigMeshLocalManager();

    private final MeshTransport meshTransport = new MeshTransport();
    private byte[] provisionerAddress = {0x7F, (byte) 0xFF};
    private int seqNumber;
    private int mtuSize = 20;

    public static SigMeshLocalManager getInstance() {
        return INSTANCE;
    }

    /** Mesh Provisioning Data In (Bluetooth SIG assigned number): the fast-provisioning link's input. */
    public static final UUID PROVISIONING_DATA_IN = UUID.fromString("00002adb-0000-1000-8000-00805f9b34fb");

    /**
     * Sets the transport up for fast provisioning: the network of {@code netKey} / {@code appKey} (hex),
     * IV index {@code ivIndex} (big-endian, empty for 0), reached through the provisioning link of
     * {@code node}.
     */
    public void initSigMeshFastLocalManager(ProvisionedMeshNode node, String appKey, String netKey, byte[] ivIndex,
                                            TransportLayerCallback callback) {
        int iv = 0;
        for (byte b : ivIndex == null ? new byte[0] : ivIndex) iv = (iv << 8) | (b & 0xFF);
        meshTransport.init(SigMeshUtil.toByteArray(netKey), SigMeshUtil.toByteArray(appKey), iv, callback,
                MeshScanFilter.MESH_PROVISIONING_UUID, PROVISIONING_DATA_IN);
    }

    public MeshTransport getMeshTransport() {
        return meshTransport;
    }

    public byte[] getProvisionerAddress() {
        return provisionerAddress;
    }

    public void setProvisionerAddress(byte[] address) {
        if (address != null && address.length == 2) provisionerAddress = address;
    }

    public synchronized int getSeqNumber() {
        return seqNumber;
    }

    /** Next sequence number for an outgoing network PDU (24 bits). */
    public synchronized int nextSeqNumber() {
        seqNumber = (seqNumber + 1) & 0xFFFFFF;
        return seqNumber;
    }

    public synchronized void setSeqNumber(int seq) {
        seqNumber = seq & 0xFFFFFF;
    }

    public int getMtuSize() {
        return mtuSize;
    }

    public void setMtuSize(int mtuSize) {
        if (mtuSize > 0) this.mtuSize = mtuSize;
    }
}
