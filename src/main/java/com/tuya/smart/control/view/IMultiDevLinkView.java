package com.tuya.smart.control.view;

/** IMultiDevLinkView: written from its callers in this repo; holds only the members they use (first pass). */
public interface IMultiDevLinkView {
    void currentPosition(int arg0);
    void notifyFragmentAdapter();
}
