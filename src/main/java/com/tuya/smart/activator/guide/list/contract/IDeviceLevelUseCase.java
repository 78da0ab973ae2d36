/*
 * Declares three cloud requests, each answered through IResultResponse. getCategories answers with
 * one CategoryResultBean, so the first-level list, the default second-level list and the gateway
 * list arrive in a single reply. The other two requests take the same key pairs as the cache's
 * fetch methods.
 */
package com.tuya.smart.activator.guide.list.contract;

import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean;
import com.tuya.smart.activator.guide.api.bean.CategoryLevelTwoBean;
import com.tuya.smart.activator.guide.api.bean.CategoryResultBean;
import com.tuya.smart.activator.guide.api.callback.IResultResponse;

import java.util.List;

/** Fetches the category levels from the cloud. */
public interface IDeviceLevelUseCase {
    void getCategories(IResultResponse<CategoryResultBean> callback);

    void getLevelTwoCategories(String levelCode, int bizType, IResultResponse<List<CategoryLevelTwoBean>> callback);

    void getLevelThirdCategories(int bizType, String bizValue, IResultResponse<CategoryLevelThirdBean> callback);
}
