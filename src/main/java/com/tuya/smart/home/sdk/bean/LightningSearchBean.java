/*
 * Holds one device found by a lightning search, as delivered to
 * ITuyaLightningSearchListener.onSearchResponse. The same beans can be handed to
 * ITuyaLightningActivator.cancel. All four fields are strings and null until set.
 */
package com.tuya.smart.home.sdk.bean;

/** A device found by the lightning search: uuid, mac, product id and server id. */
public class LightningSearchBean implements java.io.Serializable {

    private String uuid;
    private String mac;
    /**
     * The product id, kept as a string.
     */
    private String pid;
    private String serverId;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }
}
