package com.tuya.smart.panel.base.bean;

/** OffLineWarnText: written from its callers in this repo; holds only the members they use (first pass). */
public class OffLineWarnText {
    public Object getOfflineSwitchRemind() { return null; } // TODO
}
