package com.tuya.smart.message.base.bean;

/** MessageContainerBean: written from its callers in this repo; holds only the members they use (first pass). */
public class MessageContainerBean {
    public Object getFragmentTag() { return null; } // TODO
    public Object getImgRes() { return null; } // TODO
    public Object getTitle() { return null; } // TODO
    public boolean isShowRedDot() { return false; } // TODO
}
