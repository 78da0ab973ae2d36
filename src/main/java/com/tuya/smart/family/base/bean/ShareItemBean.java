package com.tuya.smart.family.base.bean;

/** ShareItemBean: written from its callers in this repo; holds only the members they use (first pass). */
public class ShareItemBean {
    private boolean followByTheme;
    public void setFollowByTheme(boolean arg0) { this.followByTheme = arg0; }
}
