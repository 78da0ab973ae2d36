package com.tuya.smart.panel.base.bean;

/** OffLineStatusBean: written from its callers in this repo; holds only the members they use (first pass). */
public class OffLineStatusBean {
    public boolean isEnabled() { return false; } // TODO
}
