/*
 * Carries one timer's settings between screens and components, either as a Parcelable or by Java
 * serialization. The Parcel constructor and writeToParcel must keep the same field order, because
 * a Parcel stores values by position, not by name. Adding a field means adding it at the same
 * place in both. CREATOR is the entry the platform uses to rebuild instances and arrays from a
 * Parcel.
 */
package com.tuya.smart.android.device.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** One timer of a device or group: time, repeat days, the dps it sets, status and push flag. */
public class AlarmTimerBean implements Parcelable, java.io.Serializable {
    private String groupId;
    private String time;
    private String loops;
    private String value;
    private int status;
    private String aliasName;
    private boolean isAppPush;

    public AlarmTimerBean() {
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; a mismatch would shift every later
     * value.
     */
    protected AlarmTimerBean(Parcel in) {
        groupId = in.readString();
        time = in.readString();
        loops = in.readString();
        value = in.readString();
        status = in.readInt();
        aliasName = in.readString();
        // The boolean travels as an int, and any non-zero value reads as true.
        isAppPush = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupId);
        dest.writeString(time);
        dest.writeString(loops);
        dest.writeString(value);
        dest.writeInt(status);
        dest.writeString(aliasName);
        // Written as 1 or 0 because the constructor reads it back with readInt.
        dest.writeInt(isAppPush ? 1 : 0);
    }

    @Override
    public int describeContents() {
        // 0 states that the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<AlarmTimerBean> CREATOR = new Creator<AlarmTimerBean>() {
        @Override
        public AlarmTimerBean createFromParcel(Parcel in) {
            return new AlarmTimerBean(in);
        }

        @Override
        public AlarmTimerBean[] newArray(int size) {
            // Used when the platform needs an array of this type; its slots start null.
            return new AlarmTimerBean[size];
        }
    };

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /** Repeat days, seven '0'/'1' characters from Sunday. */
    public String getLoops() {
        return loops;
    }

    public void setLoops(String loops) {
        this.loops = loops;
    }

    /** The dps to set, as JSON. */
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public boolean isIsAppPush() {
        return isAppPush;
    }

    public void setIsAppPush(boolean isAppPush) {
        this.isAppPush = isAppPush;
    }
}
