package com.tuya.smart.light.discover.domain.model;

/** Discover: written from its callers in this repo; holds only the members they use (first pass). */
public class Discover {
    public Object getItem() { return null; } // TODO
    public Object getName() { return null; } // TODO
}
