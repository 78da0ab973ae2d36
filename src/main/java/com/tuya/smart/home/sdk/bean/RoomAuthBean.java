/*
 * Holds a room and whether a member is authorised for it, as listed by getAuthRoomList. It can be
 * sent both as Java Serializable and as an Android Parcelable. The Parcel constructor must read
 * the fields in exactly the order writeToParcel writes them.
 */
package com.tuya.smart.home.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** A room and whether a member may use it. */
public class RoomAuthBean implements java.io.Serializable, Parcelable {

    private long roomId;
    private String name;
    private int type;
    private boolean auth;

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }

    /**
     * The no-argument constructor is required because the Parcel constructor below is declared.
     */
    public RoomAuthBean() {
    }

    protected RoomAuthBean(Parcel in) {
        // The reads follow the writeToParcel order: long, string, int, then a byte. Reordering
        // either side would mix up the fields.
        roomId = in.readLong();
        name = in.readString();
        type = in.readInt();
        // Any non-zero byte reads as true; writeToParcel writes 1 for true and 0 for false.
        auth = in.readByte() != 0;
    }

    /**
     * Android finds this field by the name CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<RoomAuthBean> CREATOR = new Creator<RoomAuthBean>() {
        @Override
        public RoomAuthBean createFromParcel(Parcel in) {
            return new RoomAuthBean(in);
        }

        @Override
        public RoomAuthBean[] newArray(int size) {
            return new RoomAuthBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(roomId);
        dest.writeString(name);
        dest.writeInt(type);
        // A Parcel has no boolean write here, so the flag travels as a single byte.
        dest.writeByte((byte) (auth ? 1 : 0));
    }
}
