package com.tuya.smart.homepage.api;

/** HomepageServiceListener: written from its callers in this repo; holds only the members they use (first pass). */
public interface HomepageServiceListener {
    void qbqqdqq();
    void refresh();
    void refreshHome();
}
