package com.tuya.smart.homepage.view.bean;

/** Style: written from its callers in this repo; holds only the members they use (first pass). */
public enum Style {
    TYPE_FEW, TYPE_MULTI;
}
