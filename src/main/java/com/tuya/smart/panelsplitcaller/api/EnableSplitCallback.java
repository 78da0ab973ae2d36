package com.tuya.smart.panelsplitcaller.api;

/** EnableSplitCallback: written from its callers in this repo; holds only the members they use (first pass). */
public interface EnableSplitCallback {
    void onSuccess();
}
