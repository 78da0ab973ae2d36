package com.tuya.smart.activator.device.list.api;

import androidx.fragment.app.Fragment;

/** Base type of the add-device category list page that the device list service hands out. */
public abstract class TyBaseDeviceListFragment extends Fragment {
}
