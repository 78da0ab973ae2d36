/*
 * Serializable holder for one mesh network's data. Every accessor reads or writes its field
 * unchanged, with no checks or derived values, so null strings and zero times pass through as they
 * are.
 */
package com.tuya.smart.sdk.bean;

/** A Bluetooth mesh network: id, code, password, key and share state. */
public class BlueMeshBean implements java.io.Serializable {

    /**
     * The same kind of id that IBlueMeshManager.getBlueMeshBean takes.
     */
    private String meshId;
    private String code;
    private String name;
    /**
     * password and localKey are ordinary non-transient fields, so they are part of the bean's
     * serialized form.
     */
    private String password;
    private String localKey;
    private String pv;
    /**
     * resptime, startTime and endTime are 0 when never set, which reads the same as an explicit 0.
     */
    private long resptime;
    private long startTime;
    private long endTime;
    /**
     * share and tempShare are set separately; nothing here keeps them consistent with each other.
     */
    private boolean share;
    private boolean tempShare;

    public String getMeshId() {
        return meshId;
    }

    public void setMeshId(String meshId) {
        this.meshId = meshId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getLocalKey() {
        return localKey;
    }

    public void setLocalKey(String localKey) {
        this.localKey = localKey;
    }

    public String getPv() {
        return pv;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    public long getResptime() {
        return resptime;
    }

    public void setResptime(long resptime) {
        this.resptime = resptime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public boolean isShare() {
        return share;
    }

    public void setShare(boolean share) {
        this.share = share;
    }

    public boolean isTempShare() {
        return tempShare;
    }

    public void setTempShare(boolean tempShare) {
        this.tempShare = tempShare;
    }
}
