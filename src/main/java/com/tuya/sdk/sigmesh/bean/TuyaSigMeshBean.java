// A SIG mesh connected locally: its id, keys and the proxy node in use.
package com.tuya.sdk.sigmesh.bean;

/**
 * The mesh id is fixed at construction. The keys and the proxy node start null until their setters
 * run, and the getters return the stored arrays as they are.
 */
public class TuyaSigMeshBean {
    private final String meshId;
    private byte[] netKey;
    private byte[] appKey;
    /**
     * TuyaSigMeshLocalGroup reports "13006" mesh_off_line while this is null, and otherwise sends
     * through this node's MAC.
     */
    private ProvisionedMeshNode provisionedMeshNode;

    public TuyaSigMeshBean(String meshId) {
        this.meshId = meshId;
    }

    public String getMeshId() {
        return meshId;
    }

    public byte[] getNetKey() {
        return netKey;
    }

    public void setNetKey(byte[] netKey) {
        this.netKey = netKey;
    }

    public byte[] getAppKey() {
        return appKey;
    }

    public void setAppKey(byte[] appKey) {
        this.appKey = appKey;
    }

    public ProvisionedMeshNode getProvisionedMeshNode() {
        return provisionedMeshNode;
    }

    public void setProvisionedMeshNode(ProvisionedMeshNode node) {
        this.provisionedMeshNode = node;
    }
}
