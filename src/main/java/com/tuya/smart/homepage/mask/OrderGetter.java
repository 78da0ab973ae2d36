package com.tuya.smart.homepage.mask;

/** OrderGetter: written from its callers in this repo; holds only the members they use (first pass). */
public interface OrderGetter {
}
