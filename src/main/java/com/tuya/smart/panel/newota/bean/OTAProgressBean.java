package com.tuya.smart.panel.newota.bean;

/** OTAProgressBean: written from its callers in this repo; holds only the members they use (first pass). */
public class OTAProgressBean {
    public Object getProgress() { return null; } // TODO
}
