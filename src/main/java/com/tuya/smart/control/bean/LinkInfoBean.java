package com.tuya.smart.control.bean;

/** LinkInfoBean: written from its callers in this repo; holds only the members they use (first pass). */
public class LinkInfoBean {
    public Object getDpIdMap() { return null; } // TODO
    public Object getDpIds() { return null; } // TODO
    public Object getSubDpIds() { return null; } // TODO
}
