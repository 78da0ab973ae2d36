package com.tuya.smart.homepage.model;

/** IDpStatusModel: written from its callers in this repo; holds only the members they use (first pass). */
public interface IDpStatusModel {
    /** Checks a group's devices for a dp: -3 none online, -2 none at all, other values usable. */
    int getGroupDpStatus(String arg0, String arg1);
}
