package com.tuya.smart.panel.base.bean;

/** RemoveEnum: written from its callers in this repo; holds only the members they use (first pass). */
public enum RemoveEnum {
    REMOVE_GROUP, REMOVE_SHARE;
}
