package com.tuya.smart.homepage.mask.api;

/** GuideApi: written from its callers in this repo; holds only the members they use (first pass). */
public interface GuideApi {
    void show();
}
