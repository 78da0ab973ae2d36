// State of the local SIG mesh session: the transport, the phone's provisioner address, the
// network sequence number and the proxy MTU.
package com.tuya.sdk.sigmesh;

import com.tuya.sdk.sigmesh.transport.MeshTransport;

public class SigMeshLocalManager {
    private static final SigMeshLocalManager INSTANCE = new SigMeshLocalManager();

    private final MeshTransport meshTransport = new MeshTransport();
    private byte[] provisionerAddress = {0x7F, (byte) 0xFF};
    private int seqNumber;
    private int mtuSize = 20;

    public static SigMeshLocalManager getInstance() {
        return INSTANCE;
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
