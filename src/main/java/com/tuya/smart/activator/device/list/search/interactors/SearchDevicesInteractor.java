package com.tuya.smart.activator.device.list.search.interactors;

import com.tuya.smart.activator.device.list.search.bean.PageDevicesBean;

/** Searches products by key, one page at a time. */
public interface SearchDevicesInteractor {
    void getDevicesList(String key, int offset, int pageSize, GetDevicesListListener listener);

    /** Result of one page request. */
    interface GetDevicesListListener {
        void onSuccess(PageDevicesBean pageDevicesBean);

        void onFailure();
    }
}
