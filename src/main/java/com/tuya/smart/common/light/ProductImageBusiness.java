/*
 * Requests the default image list for one product. fetchProductImages posts productId to the named
 * API at version 1.0, and asyncArrayList parses the response into ProductImageBean items for
 * resultListener.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.panel.base.bean.ProductImageBean;

import java.util.ArrayList;

public class ProductImageBusiness extends Business {
    public void fetchProductImages(String productId, ResultListener<ArrayList<ProductImageBean>> resultListener) {
        TuyaApiParams postReq = new ApiParams("tuya.m.product.default.image.list", "1.0");
        postReq.putPostData("productId", productId);
        asyncArrayList(postReq, ProductImageBean.class, resultListener);
    }
}
