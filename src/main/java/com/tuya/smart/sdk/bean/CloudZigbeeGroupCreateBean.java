package com.tuya.smart.sdk.bean;

/** Ids the cloud gives a new Zigbee group: group id and local group id. */
public class CloudZigbeeGroupCreateBean implements java.io.Serializable {

    private long groupId;
    private String localId;

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getLocalId() {
        return localId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }
}
