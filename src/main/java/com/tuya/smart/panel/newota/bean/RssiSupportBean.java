package com.tuya.smart.panel.newota.bean;

/** RssiSupportBean: written from its callers in this repo; holds only the members they use (first pass). */
public class RssiSupportBean {
    public Object getValue() { return null; } // TODO
    public boolean isSupported() { return false; } // TODO
}
