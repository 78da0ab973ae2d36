package com.tuya.smart.message.base.bean;

/** GroupBean: written from its callers in this repo; holds only the members they use (first pass). */
public class GroupBean {
    public Object getId() { return null; } // TODO
    public Object getName() { return null; } // TODO
    public boolean isSharing() { return false; } // TODO
}
