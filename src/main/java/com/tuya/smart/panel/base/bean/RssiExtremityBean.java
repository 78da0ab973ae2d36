package com.tuya.smart.panel.base.bean;

/** RssiExtremityBean: written from its callers in this repo; holds only the members they use (first pass). */
public class RssiExtremityBean {
}
