package com.tuya.smart.panel.base.bean;

/** ShareInfoBean: written from its callers in this repo; holds only the members they use (first pass). */
public class ShareInfoBean {
}
