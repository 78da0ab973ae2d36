/*
 * Plain mutable holder with a getter and setter for each field: attribute key, remark, link,
 * attribute sign, icon, id and group. It has no logic of its own, so each getter returns the last
 * value set, or the Java default if none was set.
 */
package com.tuya.smart.panel.base.bean;

/** A third-party control of a device (voice assistant and the like) on the panel "more" screen: its attribute key, name and link. */
public class ThirdControlBean {
    private String attributeKey;
    private String remark;
    private String url;

    public String getAttributeKey() {
        return attributeKey;
    }

    public void setAttributeKey(String attributeKey) {
        this.attributeKey = attributeKey;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Numeric fields read 0 until set, and the strings read null until set.
     */
    private int attributeSign;
    private String icon;
    private long id;
    private String group;

    public int getAttributeSign() { return attributeSign; }
    public void setAttributeSign(int attributeSign) { this.attributeSign = attributeSign; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getGroup() { return group; }
    public void setGroup(String group) { this.group = group; }
}
