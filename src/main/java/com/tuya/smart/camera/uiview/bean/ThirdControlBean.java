package com.tuya.smart.camera.uiview.bean;

/** A third-party control entry shown in the settings grid; attributeSign is the bit of the device attribute that enables it. */
public class ThirdControlBean {

    private int attributeSign;
    private String name;
    private String iconUrl;
    private String url;

    public int getAttributeSign() {
        return attributeSign;
    }

    public void setAttributeSign(int attributeSign) {
        this.attributeSign = attributeSign;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
