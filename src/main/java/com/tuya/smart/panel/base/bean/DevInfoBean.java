package com.tuya.smart.panel.base.bean;

/** DevInfoBean: written from its callers in this repo; holds only the members they use (first pass). */
public class DevInfoBean {
    public Object getIp() { return null; } // TODO
    public Object getMac() { return null; } // TODO
}
