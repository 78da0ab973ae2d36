package com.tuya.smart.homepage.view.bean;

/** MonitorUIBean: written from its callers in this repo; holds only the members they use (first pass). */
public class MonitorUIBean {
}
