package com.tuya.smart.homepage.device.management.presenter;

import com.tuya.smart.homepage.view.bean.HomeItemUIBean;

import java.util.List;

/** Picks and orders the home items one room shows (null: no choice made). */
public interface IRoomDeviceFilter {
    List<HomeItemUIBean> filterItems(List<HomeItemUIBean> sortedCurrentHomeItems);
}
