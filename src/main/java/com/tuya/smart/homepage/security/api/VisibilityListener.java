package com.tuya.smart.homepage.security.api;

/** VisibilityListener: written from its callers in this repo; holds only the members they use (first pass). */
public interface VisibilityListener {
}
