package com.tuya.smart.homepage.device.list.base.adapter;

/** IMultiStyleAdapter: written from its callers in this repo; holds only the members they use (first pass). */
public interface IMultiStyleAdapter {
    Object getSpanSizeLookupo();
}
