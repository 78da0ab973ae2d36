package com.tuya.smart.homepage.view.bean;

/** IDevUIBean: written from its callers in this repo; holds only the members they use (first pass). */
public interface IDevUIBean {
}
