/*
 * Parcelable carrier for a room's id and name, so a chosen room can travel in an Intent extra.
 * transfer copies those two fields from the SDK's RoomBean. writeToParcel and the Parcel
 * constructor must write and read the fields in the same order: the long id first, then the name.
 */
package com.tuya.smart.scene.schedule.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.tuya.smart.home.sdk.bean.RoomBean;

/**
 * desc   : 单纯是做一个中转站，面板选择定时活动
 */
public class RoomTransferBean implements Parcelable {
    public long roomId;
    public String name;

    public RoomTransferBean() {
    }

    /**
     * Copies only the id and the name, and needs a non-null roomBean.
     */
    public static RoomTransferBean transfer(RoomBean roomBean) {
        RoomTransferBean transferBean = new RoomTransferBean();
        transferBean.setRoomId(roomBean.getRoomId());
        transferBean.setName(roomBean.getName());
        return transferBean;
    }

    public String getName() {
        return name;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order has to match the reads in the Parcel constructor, or the fields come back
        // shifted.
        dest.writeLong(roomId);
        dest.writeString(name);
    }

    /**
     * Android uses this CREATOR to rebuild the bean when it is read back out of an Intent or
     * Parcel.
     */
    public static final Parcelable.Creator<RoomTransferBean> CREATOR = new Parcelable.Creator<RoomTransferBean>() {
        @Override
        public RoomTransferBean createFromParcel(Parcel source) {
            return new RoomTransferBean(source);
        }

        @Override
        public RoomTransferBean[] newArray(int size) {
            return new RoomTransferBean[size];
        }
    };

    public RoomTransferBean(long roomId, String name) {
        this.roomId = roomId;
        this.name = name;
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them: id, then name.
     */
    public RoomTransferBean(Parcel in) {
        this.roomId = in.readLong();
        this.name = in.readString();
    }
}
