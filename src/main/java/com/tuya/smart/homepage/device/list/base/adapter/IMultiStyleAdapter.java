package com.tuya.smart.homepage.device.list.base.adapter;

import androidx.recyclerview.widget.GridLayoutManager;

/** IMultiStyleAdapter: a device list adapter whose items span a varying number of grid columns. */
public interface IMultiStyleAdapter {
    GridLayoutManager.SpanSizeLookup getSpanSizeLookupo();
}
