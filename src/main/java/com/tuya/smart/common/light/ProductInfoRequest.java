/*
 * Sends one session-bound request for a product's info and delivers the parsed ProductInfoBean to
 * the listener asynchronously.
 */
package com.tuya.smart.common.light;

import android.text.TextUtils;

import com.tuya.smart.activator.ui.kit.bean.ProductInfoBean;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;

public class ProductInfoRequest extends Business {

    public void getProductInfo(String productId, String uuid, String mac, ResultListener<ProductInfoBean> listener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.product.info.get", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("productId", productId);
        // A non-empty mac wins: mac is sent and uuid goes as an empty string. Otherwise uuid is
        // sent with an empty mac, so both fields are always posted.
        if (!TextUtils.isEmpty(mac)) {
            apiParams.putPostData("uuid", "");
            apiParams.putPostData("mac", mac);
        } else {
            apiParams.putPostData("uuid", uuid);
            apiParams.putPostData("mac", "");
        }
        asyncRequest(apiParams, ProductInfoBean.class, listener);
    }
}
