/*
 * Wraps three camera-related API calls. Each one builds ApiParams with an endpoint name and
 * version "1.0", adds post data and runs asynchronously. Results reach the caller's listener
 * either as a raw JSON object or as lists of parsed beans.
 */
package com.tuya.smart.common.light;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.camera.base.bean.CloudUrlBean;
import com.tuya.smart.camera.base.bean.ProductConfigBean;

import java.util.ArrayList;

public class CameraConfigBusiness extends Business {

    public void getUiConfig(String devId, ResultListener<JSONObject> resultListener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.ipc.ui.config.get", "1.0");
        apiParams.putPostData("devId", devId);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, resultListener);
    }

    public void getCloudStorageUrl(ResultListener<ArrayList<CloudUrlBean>> resultListener) {
        TuyaApiParams apiParams = new ApiParams("tuya.ia.app.domain.query", "1.0");
        // The business code is fixed, so every call queries the same domain list.
        apiParams.putPostData("bizCode", "cloud_camera_store");
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, CloudUrlBean.class, resultListener);
    }

    public void getProductRefs(String productIds, ResultListener<ArrayList<ProductConfigBean>> resultListener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.device.product.ref.list", "1.0");
        apiParams.putPostData("productIds", productIds);
        // Unlike the two calls above, this request never calls setSessionRequire(true), so it goes
        // out with the default setting. productIds is sent as one string, exactly as given.
        asyncArrayList(apiParams, ProductConfigBean.class, resultListener);
    }

}
