/*
 * Sends two asynchronous cloud API requests about product warnings, both scoped to a group id. One
 * marks a device's warnings read up to a given warning id for a user; the other fetches the
 * warning list. Results go to the ResultListener passed in.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.homepage.bean.WarnBean;

import java.util.ArrayList;

public class WarnBusiness extends Business {
    public void markWarnRead(long gid, String devid, long latestProWarnId, String uid ,ResultListener<Boolean> result) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.device.latest.product.warn.read", "1.0");
        apiParams.putPostData("devId", devid);
        apiParams.putPostData("latestProdWarnId", latestProWarnId);
        apiParams.putPostData("uid", uid);
        apiParams.setGid(gid);
        asyncRequest(apiParams, Boolean.class, result);
    }

    public void getWarnInfo(long gid, ResultListener<ArrayList<WarnBean>> result) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.device.latest.product.warn.info", "1.0");
        apiParams.setGid(gid);
        // The response is parsed as a list of WarnBean, whereas markWarnRead expects a single
        // Boolean.
        asyncArrayList(apiParams, WarnBean.class, result);
    }
}
