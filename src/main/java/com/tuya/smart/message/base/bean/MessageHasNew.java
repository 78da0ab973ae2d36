package com.tuya.smart.message.base.bean;

/** MessageHasNew: written from its callers in this repo; holds only the members they use (first pass). */
public class MessageHasNew {
    public boolean isAlarm() { return false; } // TODO
    public boolean isFamily() { return false; } // TODO
    public boolean isNotification() { return false; } // TODO
}
