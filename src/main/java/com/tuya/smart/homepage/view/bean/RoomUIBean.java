package com.tuya.smart.homepage.view.bean;

/** RoomUIBean: written from its callers in this repo; holds only the members they use (first pass). */
public class RoomUIBean {
    public Object getId() { return null; } // TODO
    public Object getName() { return null; } // TODO
}
