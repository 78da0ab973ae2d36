package com.tuya.smart.control.bean;

/** DevLinkBean: written from its callers in this repo; holds only the members they use (first pass). */
public class DevLinkBean {
    public String getDevId() { return null; } // TODO
    public Object getParentId() { return null; } // TODO
    public boolean isRelate() { return false; } // TODO
}
