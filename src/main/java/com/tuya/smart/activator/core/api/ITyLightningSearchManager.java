package com.tuya.smart.activator.core.api;

import com.tuya.smart.activator.core.api.bean.SearchDeviceInfoBean;
import com.tuya.smart.activator.core.api.callback.IDataResponse;
import com.tuya.smart.home.sdk.bean.LightningSearchBean;

import java.util.List;

/** Searches lightning (gateway-relayed) devices of the given servers. */
public interface ITyLightningSearchManager {
    void startSearch(List<String> devList, long timeout, long offset, IDataResponse<SearchDeviceInfoBean> response);

    void stopSearch();

    /** Tells the gateways to drop the given found devices. */
    void cancelSearch(List<LightningSearchBean> lightningSearchBeanList);
}
