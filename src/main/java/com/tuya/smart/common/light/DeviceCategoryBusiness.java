/*
 * Requests categories for a list of devices from a backend API and hands the parsed list to a
 * listener.
 */
package com.tuya.smart.common.light;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.activator.bind.success.bean.DeviceAreaBean;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Device category request
 *
 */

public class DeviceCategoryBusiness extends Business {

    /**
     * The ids go into the POST body as a single JSON array string, and the response is parsed
     * asynchronously into DeviceAreaBean items.
     */
    public void fetchDeviceCategories(List<String> devIds, ResultListener<ArrayList<DeviceAreaBean>> listener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.light.device.category.get", "1.0");
        apiParams.putPostData("devIds", JSON.toJSONString(devIds));
        asyncArrayList(apiParams, DeviceAreaBean.class, listener);
    }
}
