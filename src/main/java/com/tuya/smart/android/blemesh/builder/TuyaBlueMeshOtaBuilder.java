/*
 * Mutable parameter holder for the firmware update of one mesh node. Each one-line setter stores
 * its value and returns this, so calls chain in any order. Every field stays null until set.
 * Nothing is validated, and no field is derived from another, so the caller must supply all of
 * them consistently.
 */
package com.tuya.smart.android.blemesh.builder;

/** What a mesh firmware update needs: the mesh, the node, product and firmware file. */
public class TuyaBlueMeshOtaBuilder {
    private String meshId;
    private String devId;
    /**
     * devId and nodeId are stored separately. Neither is looked up from the other, so they must
     * describe the same node.
     */
    private String nodeId;
    private String productKey;
    private String version;
    /**
     * This is the path of the firmware file to send. It is kept as a string and not checked for
     * existence.
     */
    private String filePath;
    private com.tuya.smart.sdk.api.IOtaListener otaListener;

    public TuyaBlueMeshOtaBuilder setMeshId(String meshId) { this.meshId = meshId; return this; }
    public String getMeshId() { return meshId; }
    public TuyaBlueMeshOtaBuilder setDevId(String devId) { this.devId = devId; return this; }
    public String getDevId() { return devId; }
    public TuyaBlueMeshOtaBuilder setNodeId(String nodeId) { this.nodeId = nodeId; return this; }
    public String getNodeId() { return nodeId; }
    public TuyaBlueMeshOtaBuilder setProductKey(String productKey) { this.productKey = productKey; return this; }
    public String getProductKey() { return productKey; }
    public TuyaBlueMeshOtaBuilder setVersion(String version) { this.version = version; return this; }
    public String getVersion() { return version; }
    public TuyaBlueMeshOtaBuilder setFilePath(String filePath) { this.filePath = filePath; return this; }
    public String getFilePath() { return filePath; }
    /** Receives progress and result of the update. */
    public TuyaBlueMeshOtaBuilder setTuyaOtaListener(com.tuya.smart.sdk.api.IOtaListener otaListener) { this.otaListener = otaListener; return this; }
    public com.tuya.smart.sdk.api.IOtaListener getTuyaOtaListener() { return otaListener; }
}
