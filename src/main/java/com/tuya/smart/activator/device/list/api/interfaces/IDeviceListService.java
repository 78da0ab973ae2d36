package com.tuya.smart.activator.device.list.api.interfaces;

import com.tuya.smart.activator.device.list.api.TyBaseDeviceListFragment;

/** The add-device category list: its page, refresh and toolbar listeners. */
public interface IDeviceListService {
    void addToolbarLineStateListener(IToolbarLineStateListener listener);

    void refreshDeviceList();

    void showDeviceList();

    TyBaseDeviceListFragment getDeviceListFragment();

    void addToolbarStateListener(IToolbarStateListener listener);
}
