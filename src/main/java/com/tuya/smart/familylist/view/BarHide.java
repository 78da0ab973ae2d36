package com.tuya.smart.familylist.view;

/** BarHide: written from its callers in this repo; holds only the members they use (first pass). */
public enum BarHide {
    FLAG_SHOW_BAR;
}
