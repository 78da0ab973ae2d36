package com.tuya.smart.homepage.bean;

/** HomeUIEmpty: written from its callers in this repo; holds only the members they use (first pass). */
public class HomeUIEmpty {
}
