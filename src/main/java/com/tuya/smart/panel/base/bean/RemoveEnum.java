package com.tuya.smart.panel.base.bean;

/** RemoveEnum: written from its callers in this repo; holds only the members they use (first pass). */
public enum RemoveEnum {
    REMOVE_GROUP, REMOVE_SHARE, REMOVE_DEVICE;

    /** The constant named by text (a row title holds toString()), or null. */
    public static RemoveEnum to(String text) {
        for (RemoveEnum e : values()) {
            if (e.name().equals(text)) {
                return e;
            }
        }
        return null;
    }
}
