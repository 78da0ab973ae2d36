package com.tuya.smart.panelsplitcaller.api;

/** SymlinkCallback: written from its callers in this repo; holds only the members they use (first pass). */
public interface SymlinkCallback {
    void bdpdqbp(int arg0);
    void onSuccess();
}
