package com.tuya.smart.homepage.device.list.base.adapter;

import com.tuya.smart.android.mvp.presenter.BasePresenter;

import java.util.List;

/**
 * A home list adapter that takes a new item list and the list presenter (passed on to its rows),
 * and can release its resources.
 */
public interface IHomeAdapter<T> {
    void setData(List<T> data);

    void setPresenter(BasePresenter presenter);

    void onDestroy();
}
