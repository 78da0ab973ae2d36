/*
 * Requests the third-level category list from the "tuya.m.category.scheme.third.list" API (version
 * 1.1) as a session-bound call, and passes the result, typed as a list of CategoryLevelThirdBean,
 * to the caller's listener asynchronously.
 */
package com.tuya.smart.common.light;

import android.text.TextUtils;

import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;

import java.util.ArrayList;

public class CategoryLevelThirdBusiness extends Business {

    public void queryThirdCategories(String parentId, ResultListener<ArrayList<CategoryLevelThirdBean>> listener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.category.scheme.third.list", "1.1");
        apiParams.setSessionRequire(true);
        apiParams.setThrowCache(true);
        // A null or empty parentId leaves the gatewayPid field out of the request entirely rather
        // than sending it empty.
        if (!TextUtils.isEmpty(parentId)) {
            apiParams.putPostData("gatewayPid", parentId);
        }
        asyncArrayList(apiParams, CategoryLevelThirdBean.class, listener);
    }
}
