package com.tuya.smart.homepage.mask;

/** GuideView: written from its callers in this repo; holds only the members they use (first pass). */
public class GuideView {
}
