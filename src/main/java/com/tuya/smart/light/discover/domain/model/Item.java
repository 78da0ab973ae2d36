package com.tuya.smart.light.discover.domain.model;

/** Item: written from its callers in this repo; holds only the members they use (first pass). */
public class Item {
    public Object getIcon() { return null; } // TODO
    public Object getName() { return null; } // TODO
    public Object getUrl() { return null; } // TODO
}
