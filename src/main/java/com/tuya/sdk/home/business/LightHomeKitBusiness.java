/*
 * Builds and sends the cloud request that creates a home. It always sends the name and adds only
 * those optional fields that carry a value. The parsed HomeResponseBean is delivered to the
 * listener asynchronously.
 */
package com.tuya.sdk.home.business;

import android.text.TextUtils;

import com.tuya.sdk.home.bean.HomeResponseBean;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.home.sdk.bean.HomeBean;

import java.util.List;

public class LightHomeKitBusiness extends Business {
    public static final String TUYA_CREATE_HOME = "tuya.m.location.add";

    public void createHome(HomeBean homeBean, List<String> roomNameList, ResultListener<HomeResponseBean> resultListener) {
        TuyaApiParams mtopApiParams = new ApiParams(TUYA_CREATE_HOME, "3.0");
        mtopApiParams.putPostData("name", homeBean.getName());
        // the session tells the cloud whose place it is
        mtopApiParams.setSessionRequire(true);

        // A coordinate of exactly 0 counts as unset and is left out, so a home lying exactly on
        // the equator sends no lat.
        if (homeBean.getLat() != 0) {
            mtopApiParams.putPostData("lat", homeBean.getLat());
        }
        if (homeBean.getLon() != 0) {
            mtopApiParams.putPostData("lon", homeBean.getLon());
        }
        // A null or empty room list is left out rather than sent as an empty array.
        if (roomNameList != null && !roomNameList.isEmpty()) {
            mtopApiParams.putPostData("rooms", roomNameList);
        }
        // A null or empty geoName is skipped, in the same way.
        if (!TextUtils.isEmpty(homeBean.getGeoName())) {
            mtopApiParams.putPostData("geoName", homeBean.getGeoName());
        }
        asyncRequest(mtopApiParams, HomeResponseBean.class, resultListener);
    }
}
