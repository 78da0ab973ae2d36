package com.tuya.smart.panel.base.bean;

/** ThirdControlBean: written from its callers in this repo; holds only the members they use (first pass). */
public class ThirdControlBean {
    public Object getAttributeKey() { return null; } // TODO
    public Object getUrl() { return null; } // TODO
}
