package com.tuya.smart.activator.device.list.search.view;

import com.tuya.smart.activator.device.list.search.bean.PageDevicesBean;

/** The product search page as its presenters drive it. */
public interface ISearchDevicesView {
    void onGetDevicesSuccess(PageDevicesBean pageDevicesBean);

    void onGetDevicesFailure();

    void isSupportSearch(boolean support);
}
