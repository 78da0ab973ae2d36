package com.tuya.sdk.home.business;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.home.sdk.bean.HomeBean;

import java.util.ArrayList;

/**
 * Home reads of the SDK home layer: the signed-in user's homes and one home with all it holds.
 */
public class HomeDetailBusiness extends Business {
    public static final String TUYA_HOME_LIST = "tuya.m.location.list";
    public static final String TUYA_HOME_DETAIL = "tuya.m.location.get";

    /** The homes of the signed-in user. */
    public void queryHomeList(ResultListener<ArrayList<HomeBean>> resultListener) {
        TuyaApiParams params = new ApiParams(TUYA_HOME_LIST, "1.0");
        params.setSessionRequire(true);
        asyncArrayList(params, HomeBean.class, resultListener);
    }

    /**
     * One home with all it holds: the home's fields plus "rooms" (RoomBean), "deviceList"
     * (DeviceRespBean), "groupList" (GroupRespBean with "devIds") and "products" (ProductBean).
     */
    public void getHomeDetail(long homeId, ResultListener<JSONObject> resultListener) {
        TuyaApiParams params = new ApiParams(TUYA_HOME_DETAIL, "1.0");
        params.setSessionRequire(true);
        params.setGid(homeId);
        asyncRequest(params, resultListener);
    }
}
