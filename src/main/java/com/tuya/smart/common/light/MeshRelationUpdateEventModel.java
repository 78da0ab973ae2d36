package com.tuya.smart.common.light;

/** Event bus message: the node membership of a mesh changed; nodeIds is comma separated. */
public class MeshRelationUpdateEventModel {

    private String meshId;
    private String nodeIds;

    public MeshRelationUpdateEventModel() {
    }

    public MeshRelationUpdateEventModel(String meshId, String nodeIds) {
        this.meshId = meshId;
        this.nodeIds = nodeIds;
    }

    public String getMeshId() {
        return meshId;
    }

    public void setMeshId(String meshId) {
        this.meshId = meshId;
    }

    public String getNodeIds() {
        return nodeIds;
    }

    public void setNodeIds(String nodeIds) {
        this.nodeIds = nodeIds;
    }
}
