package com.tuya.smart.common.light;

/**
 * Event bus message of a sub-device relation change: id (the mesh or gateway id), label (the
 * device id) and url (the kind of change).
 */
public class LinkItem {

    private String id;
    private String label;
    private String url;

    public LinkItem() {
    }

    public LinkItem(String id, String label, String url) {
        this.id = id;
        this.label = label;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
