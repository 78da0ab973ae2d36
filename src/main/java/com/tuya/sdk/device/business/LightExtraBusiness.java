/*
 * Queries lighting area info and standard product info through the Business base class. Each
 * method posts its id list only when the list is non-null and non-empty. A null or empty list
 * therefore sends a request without that field, leaving the scope of the result to the server.
 */
package com.tuya.sdk.device.business;

import com.tuya.sdk.device.bean.StandardProduct;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.interior.device.bean.ExtraInfo;
import com.tuya.smart.interior.enums.BizParentTypeEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LightExtraBusiness extends Business {
    public static final String LIGHTING_AREA_INFO = "tuya.m.light.area.info.batch.get";
    public static final String LIGHTING_QUERY_STANDARD_PRODUCT_LIST = "tuya.m.light.product.ext.info.batch.get";


    public void getAreaInfo(BizParentTypeEnum bizType, List<String> bizIds, ResultListener<Map<String, ExtraInfo>> bizResultListener) {
        TuyaApiParams apiParams = new ApiParams(LIGHTING_AREA_INFO, "1.0");
        apiParams.setSessionRequire(true);
        // bizType must be non-null, because getType() is called on it before any request is sent.
        apiParams.putPostData("bizType", bizType.getType());
        if (bizIds != null && !bizIds.isEmpty()) {
            apiParams.putPostData("bizIds", bizIds);
        }
        // asyncHashMap parses the response into a map whose values are ExtraInfo objects, keyed as
        // the response keys them.
        asyncHashMap(apiParams, ExtraInfo.class, bizResultListener);
    }



    /**
     * 获取原厂产品集合
     *
     * @param productIds
     * @param bizResultListener
     */
    public void getStandardProductList(List<String> productIds, Business.ResultListener<ArrayList<StandardProduct>> bizResultListener) {
        TuyaApiParams apiParams = new ApiParams(LIGHTING_QUERY_STANDARD_PRODUCT_LIST, "1.0");
        apiParams.setSessionRequire(true);
        if (productIds != null && !productIds.isEmpty()) {
            apiParams.putPostData("productIds", productIds);
        }
        // Each element of the response array is parsed into a StandardProduct.
        asyncArrayList(apiParams, StandardProduct.class, bizResultListener);
    }

}
