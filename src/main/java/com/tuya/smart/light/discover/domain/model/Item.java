package com.tuya.smart.light.discover.domain.model;

/**
 * One entry of a Discover group: title, icon URL and the web page it opens.
 */
public class Item {
    private String name;
    private String icon;
    private String url;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
