package com.tuya.smart.homepage.device.list.base.adapter;

import java.util.List;

/** A home list adapter that takes a new item list and can release its resources. */
public interface IHomeAdapter<T> {
    void setData(List<T> data);

    void onDestroy();
}
