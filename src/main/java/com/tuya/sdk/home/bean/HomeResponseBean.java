package com.tuya.sdk.home.bean;

/** Answer of a home creation: the new home's id (gid). */
public class HomeResponseBean implements java.io.Serializable {

    private long gid;

    public long getGid() {
        return gid;
    }

    public void setGid(long gid) {
        this.gid = gid;
    }
}
