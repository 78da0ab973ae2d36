/*
 * Holds one data point of a home tile as a plain mutable bean with no checks: each setter stores
 * its argument as given, null included, and each getter returns the stored value. Unset fields
 * keep Java defaults, so a fresh bean is offline, not a bool dp, with switchStatus 0 and every
 * string null.
 */
package com.tuya.smart.homepage.view.bean;

/**
 * One operable data point shown on a home tile: its dp id, title, status texts, switch state and
 * the tile ("dev-..." or "group-...") it belongs to.
 */
public class ClientDpUiBean {
    private boolean boolDp;
    private String displayStatus;
    private String iconFontContent;
    private String id;
    /**
     * Defaults to 0, the same as a real first position, so 0 alone does not show whether it was
     * set.
     */
    private int index;
    private String status;
    /**
     * Kept as an int rather than a boolean; this bean gives no meaning to its values.
     */
    private int switchStatus;
    private String title;
    private String parentId;
    private boolean online;

    public boolean isBoolDp() { return boolDp; }
    public String getDisplayStatus() { return displayStatus; }
    public String getIconFontContent() { return iconFontContent; }
    public String getId() { return id; }
    public int getIndex() { return index; }
    public String getStatus() { return status; }
    public int getSwitchStatus() { return switchStatus; }
    public String getTitle() { return title; }
    public String getParentId() { return parentId; }
    public boolean isOnline() { return online; }

    public void setBoolDp(boolean arg0) { this.boolDp = arg0; }
    public void setDisplayStatus(String arg0) { this.displayStatus = arg0; }
    public void setIconFontContent(String arg0) { this.iconFontContent = arg0; }
    public void setId(String arg0) { this.id = arg0; }
    public void setIndex(int arg0) { this.index = arg0; }
    public void setStatus(String arg0) { this.status = arg0; }
    public void setSwitchStatus(int arg0) { this.switchStatus = arg0; }
    public void setTitle(String arg0) { this.title = arg0; }
    public void setParentId(String arg0) { this.parentId = arg0; }
    public void setOnline(boolean arg0) { this.online = arg0; }
}
