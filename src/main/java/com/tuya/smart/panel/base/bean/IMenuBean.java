package com.tuya.smart.panel.base.bean;

/** IMenuBean: written from its callers in this repo; holds only the members they use (first pass). */
public interface IMenuBean {
}
