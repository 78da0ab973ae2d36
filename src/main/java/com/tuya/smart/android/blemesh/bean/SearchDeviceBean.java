/*
 * Parcelable record of a mesh device found by a scan. writeToParcel first writes a kind tag, then
 * the fields through the overridable writeFields. CREATOR reads that tag back and picks the
 * matching constructor. As a result, a SigMeshSearchDeviceBean sent through an Intent or Bundle as
 * a SearchDeviceBean comes back as the subclass, with its extra fields.
 */
package com.tuya.smart.android.blemesh.bean;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

/** A mesh device found by a BLE scan: address, product, mesh name and address, signal. */
public class SearchDeviceBean implements Parcelable {
    /**
     * These tags are the first int in every parcel. They must stay distinct and must match the
     * check in CREATOR.
     */
    private static final int KIND_BASE = 0;
    private static final int KIND_SIG = 1;

    private String macAdress;
    private int vendorId;
    private byte[] productId;
    private String meshName;
    private int rssi;
    private BluetoothDevice device;
    private byte[] scanRecord;
    private int meshAddress;
    private int status;
    private String version;

    public SearchDeviceBean() {
    }

    /**
     * The fields are read in exactly the order writeFields writes them. CREATOR has already read
     * the kind tag, so this constructor must not read it again. A new field has to go into both
     * methods at the same position. Null strings and arrays come back as null.
     */
    protected SearchDeviceBean(Parcel in) {
        macAdress = in.readString();
        vendorId = in.readInt();
        productId = in.createByteArray();
        meshName = in.readString();
        rssi = in.readInt();
        device = in.readParcelable(BluetoothDevice.class.getClassLoader());
        scanRecord = in.createByteArray();
        meshAddress = in.readInt();
        status = in.readInt();
        version = in.readString();
    }

    public String getMacAdress() { return macAdress; }
    public void setMacAdress(String macAdress) { this.macAdress = macAdress; }
    public int getVendorId() { return vendorId; }
    public void setVendorId(int vendorId) { this.vendorId = vendorId; }
    public byte[] getProductId() { return productId; }
    public void setProductId(byte[] productId) { this.productId = productId; }
    public String getMeshName() { return meshName; }
    public void setMeshName(String meshName) { this.meshName = meshName; }
    public int getRssi() { return rssi; }
    public void setRssi(int rssi) { this.rssi = rssi; }
    public BluetoothDevice getDevice() { return device; }
    public void setDevice(BluetoothDevice device) { this.device = device; }
    public byte[] getScanRecord() { return scanRecord; }
    public void setScanRecord(byte[] scanRecord) { this.scanRecord = scanRecord; }
    public int getMeshAddress() { return meshAddress; }
    public void setMeshAddress(int meshAddress) { this.meshAddress = meshAddress; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only SigMeshSearchDeviceBean gets KIND_SIG. Any other subclass is tagged KIND_BASE and
        // so comes back as a plain SearchDeviceBean.
        dest.writeInt(this instanceof SigMeshSearchDeviceBean ? KIND_SIG : KIND_BASE);
        writeFields(dest, flags);
    }

    /**
     * Subclasses override this, call super first, and then append their own fields. That way the
     * base layout stays a prefix that the base constructor can read.
     */
    protected void writeFields(Parcel dest, int flags) {
        dest.writeString(macAdress);
        dest.writeInt(vendorId);
        dest.writeByteArray(productId);
        dest.writeString(meshName);
        dest.writeInt(rssi);
        dest.writeParcelable(device, flags);
        dest.writeByteArray(scanRecord);
        dest.writeInt(meshAddress);
        dest.writeInt(status);
        dest.writeString(version);
    }

    /** Restores a SearchDeviceBean or a SigMeshSearchDeviceBean, whichever was written. */
    public static final Creator<SearchDeviceBean> CREATOR = new Creator<SearchDeviceBean>() {
        @Override
        public SearchDeviceBean createFromParcel(Parcel in) {
            // A tag of 1 builds the SIG subclass. Any other value, including 0, builds the base
            // bean.
            int kind = in.readInt();
            return kind == KIND_SIG ? new SigMeshSearchDeviceBean(in) : new SearchDeviceBean(in);
        }

        @Override
        public SearchDeviceBean[] newArray(int size) {
            return new SearchDeviceBean[size];
        }
    };
}
