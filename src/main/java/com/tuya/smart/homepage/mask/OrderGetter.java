package com.tuya.smart.homepage.mask;

/** OrderGetter: gives the display priority of a homepage guide (higher shows first). */
public interface OrderGetter {
    int order();
}
