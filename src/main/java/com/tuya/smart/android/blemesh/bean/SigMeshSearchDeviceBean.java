/*
 * Extends the parcel layout of SearchDeviceBean with type and category, written after the base
 * fields. The beacon and the provisioning objects are never written by writeFields, so a copy
 * restored from a parcel has them null. They are only valid on the instance held during pairing.
 */
package com.tuya.smart.android.blemesh.bean;

import android.os.Parcel;

/**
 * A SIG mesh device found by a BLE scan: the SearchDeviceBean fields plus its type, category and
 * beacon, and the provisioning state objects of the pairing flow (kept in memory only).
 */
public class SigMeshSearchDeviceBean extends SearchDeviceBean {
    private int type;
    private String category;
    private transient MeshBeacon meshBeacon;
    /**
     * These fields are typed as Object, so any object can be stored here. Callers must cast them
     * back.
     */
    private transient Object scanRecordBean;
    private transient Object element;
    private transient Object capabilities;
    private transient Object provisionedMeshNode;
    private transient Object unprovisionedMeshNode;

    public SigMeshSearchDeviceBean() {
    }

    /**
     * super(in) has to run first, because it consumes the base fields in order. Then type and
     * category are read, in the order writeFields appends them.
     */
    protected SigMeshSearchDeviceBean(Parcel in) {
        super(in);
        type = in.readInt();
        category = in.readString();
    }

    @Override
    protected void writeFields(Parcel dest, int flags) {
        // The order here, super first and then type and then category, must match the constructor
        // above. If it does not, the fields are read shifted.
        super.writeFields(dest, flags);
        dest.writeInt(type);
        dest.writeString(category);
    }

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    public MeshBeacon getMeshBeacon() { return meshBeacon; }
    public void setMeshBeacon(MeshBeacon meshBeacon) { this.meshBeacon = meshBeacon; }
    public Object getScanRecordBean() { return scanRecordBean; }
    public void setScanRecordBean(Object scanRecordBean) { this.scanRecordBean = scanRecordBean; }
    public Object getElement() { return element; }
    public void setElement(Object element) { this.element = element; }
    public Object getCapabilities() { return capabilities; }
    public void setCapabilities(Object capabilities) { this.capabilities = capabilities; }
    public Object getProvisionedMeshNode() { return provisionedMeshNode; }
    public void setProvisionedMeshNode(Object provisionedMeshNode) { this.provisionedMeshNode = provisionedMeshNode; }
    public Object getUnprovisionedMeshNode() { return unprovisionedMeshNode; }
    public void setUnprovisionedMeshNode(Object unprovisionedMeshNode) { this.unprovisionedMeshNode = unprovisionedMeshNode; }
}
