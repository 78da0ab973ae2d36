package com.tuya.smart.sdk.bean;

/** A SIG mesh network: the mesh bean plus its mesh, network and app keys. */
public class SigMeshBean extends BlueMeshBean {

    private String meshKey;
    private String netWorkkey;
    private String appkey;

    public String getMeshKey() {
        return meshKey;
    }

    public void setMeshKey(String meshKey) {
        this.meshKey = meshKey;
    }

    public String getNetWorkkey() {
        return netWorkkey;
    }

    public void setNetWorkkey(String netWorkkey) {
        this.netWorkkey = netWorkkey;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }
}
