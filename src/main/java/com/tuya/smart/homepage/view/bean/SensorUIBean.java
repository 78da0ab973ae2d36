package com.tuya.smart.homepage.view.bean;

/** One sensor reading on a device tile: an icon and its text. */
public class SensorUIBean {
    private String content;
    private String icon;

    public String getContent() { return content; }

    public void setContent(String content) { this.content = content; }

    public String getIcon() { return icon; }

    public void setIcon(String icon) { this.icon = icon; }
}
