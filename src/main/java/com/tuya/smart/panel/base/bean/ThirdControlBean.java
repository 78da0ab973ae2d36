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
}
