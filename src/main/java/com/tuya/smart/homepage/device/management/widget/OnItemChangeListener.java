package com.tuya.smart.homepage.device.management.widget;

/** OnItemChangeListener: written from its callers in this repo; holds only the members they use (first pass). */
public interface OnItemChangeListener {
}
