// A device (or group) task of a scene: device id, title, icon, subtitle and status.
package com.syteno.stencil.bean;

import java.io.Serializable;

/**
 * Serializable so that SceneDeviceTaskWapperBean, itself Serializable, can hold it as a field and
 * be serialized along with it.
 */
public class SceneDeviceTaskBean implements Serializable {

    private String devId;
    private String title;
    private String iconUrl;
    private String subTitle;
    /**
     * Kept as a String as parsed, with no fixed set of values enforced here.
     */
    private String status;

    public String getDevId() { return devId; }
    public void setDevId(String devId) { this.devId = devId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public String getSubTitle() { return subTitle; }
    public void setSubTitle(String subTitle) { this.subTitle = subTitle; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
}
