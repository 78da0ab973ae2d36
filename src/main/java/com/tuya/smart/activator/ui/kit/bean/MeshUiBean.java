/*
 * Immutable four-string value that crosses Bundles through Parcelable: writeToParcel writes name,
 * deviceId, iconUrl and nodeId in that order, and the Parcel constructor reads them back in the
 * same order, so CREATOR rebuilds an equal object.
 */
package com.tuya.smart.activator.ui.kit.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** A mesh sub-device paired in this run, passed between pairing pages in a Bundle. */
public class MeshUiBean implements Parcelable {
    private final String name;
    private final String deviceId;
    private final String iconUrl;
    private final String nodeId;

    public MeshUiBean(String name, String deviceId, String iconUrl, String nodeId) {
        this.name = name;
        this.deviceId = deviceId;
        this.iconUrl = iconUrl;
        this.nodeId = nodeId;
    }

    protected MeshUiBean(Parcel in) {
        // Reads in exactly the order writeToParcel writes; reordering only one side would shift
        // values into the wrong fields, for example the device id into name.
        this(in.readString(), in.readString(), in.readString(), in.readString());
    }

    public String getName() {
        return name;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getNodeId() {
        return nodeId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(deviceId);
        dest.writeString(iconUrl);
        dest.writeString(nodeId);
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so no special contents are reported.
        return 0;
    }

    public static final Creator<MeshUiBean> CREATOR = new Creator<MeshUiBean>() {
        @Override
        public MeshUiBean createFromParcel(Parcel in) {
            return new MeshUiBean(in);
        }

        @Override
        public MeshUiBean[] newArray(int size) {
            return new MeshUiBean[size];
        }
    };
}
