/*
 * A search begun with startSearch reports each found item to the response; stopSearch is the call
 * that ends it.
 */
package com.tuya.smart.activator.core.api;

import com.tuya.smart.activator.core.api.bean.SearchDeviceInfoBean;
import com.tuya.smart.activator.core.api.callback.IDataResponse;

/** Searches gateways on the local network. */
public interface ITyLocalNetworkSearchManager {
    void startSearch(IDataResponse<SearchDeviceInfoBean> response);

    void stopSearch();
}
