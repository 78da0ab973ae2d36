package com.tuya.smart.homepage.bean;

/** HomeUIShareTip: written from its callers in this repo; holds only the members they use (first pass). */
public class HomeUIShareTip {
}
