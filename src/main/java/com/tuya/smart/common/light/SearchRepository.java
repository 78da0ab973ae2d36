// Where the product search gets its pages: the cloud's product search through DeviceApiBusiness.
package com.tuya.smart.common.light;

import com.tuya.smart.activator.device.list.search.bean.PageDevicesBean;
import com.tuya.smart.android.network.Business;

public class SearchRepository {
    private final DeviceApiBusiness business = new DeviceApiBusiness();

    public void searchProducts(String key, int pageNo, int pageSize, Business.ResultListener<PageDevicesBean> listener) {
        business.searchProducts(pageNo, pageSize, key, listener);
    }
}
