package com.tuya.smart.homepage.mask.api;

/** MaskContract: written from its callers in this repo; holds only the members they use (first pass). */
public interface MaskContract {
}
