package com.tuya.smart.light.discover.domain.model;

/** DiscoverItem: written from its callers in this repo; holds only the members they use (first pass). */
public class DiscoverItem {
    private int type;
    public Object getIcon() { return null; } // TODO
    public String getName() { return null; } // TODO
    public int getType() { return type; }
    public Object getUrl() { return null; } // TODO
    public void setType(int arg0) { this.type = arg0; }
}
