package com.tuya.smart.home.sdk.bean.scene;

/** Ids of a scene stored in a gateway or mesh: gateway id, group id and scene id. */
public class SceneIdBean implements java.io.Serializable {

    private String gwId;
    private String gid;
    private String sid;

    public String getGwId() {
        return gwId;
    }

    public void setGwId(String gwId) {
        this.gwId = gwId;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
