package com.tuya.smart.homepage.view.bean;

/** HomeProperty: written from its callers in this repo; holds only the members they use (first pass). */
public class HomeProperty {
    public Object getStyle() { return null; } // TODO
}
