/*
 * Builds two session-bound API requests and hands them to Business.asyncRequest, together with the
 * type the listener's result is parsed into.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.syteno.stencil.bean.UiBean;

public class UiConfigBusiness extends Business {


    public void requestUiUpgrade(String uiId, String uiType, String uiPhase, ResultListener<UiBean> listener) {
        // The API name and version "2.0" select the endpoint; uiId, uiType and uiPhase go as post
        // fields, and the reply is parsed as a UiBean.
        TuyaApiParams apiParams = new ApiParams("s.m.ui.upgrade", "2.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("uiId", uiId);
        apiParams.putPostData("uiType", uiType);
        apiParams.putPostData("uiPhase", uiPhase);

        asyncRequest(apiParams, UiBean.class, listener);
    }

    /**
     * moduleName "h5", endId 2 and osId 0 are fixed for every call; only productId varies, and the
     * reply is delivered as a raw String.
     */
    public void requestI18nText(String productId, ResultListener<String> listener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.i18n.get", "2.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("productId", productId);
        apiParams.putPostData("moduleName", "h5");
        apiParams.putPostData("endId", 2);
        apiParams.putPostData("osId", 0);
        asyncRequest(apiParams, String.class, listener);
    }

}
