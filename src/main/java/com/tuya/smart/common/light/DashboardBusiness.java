/*
 * Builds and sends asynchronous requests for the dashboard list, dashboard ordering, weather and
 * unit lists, handing each parsed result to the caller's ResultListener. Each method creates its
 * own params with an API name and version, adds post data and calls a Business helper. No state is
 * kept here beyond what Business holds.
 */
package com.tuya.smart.common.light;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.dashboard.bean.DashBoardBean;
import com.tuya.smart.dashboard.bean.UnitBean;
import com.tuya.smart.dashboard.bean.WeatherBean;

import java.util.ArrayList;

public class DashboardBusiness extends Business {


    /**
     * asyncArrayList parses the response as a list of DashBoardBean; gid, limit and options go in
     * the post body.
     */
    public void queryDashboardList(long gid, int limit, JSONObject options, ResultListener<ArrayList<DashBoardBean>> listener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.location.dashboard.list", "3.0");
        apiParams.putPostData("gid", gid);
        apiParams.putPostData("limit", limit);
        apiParams.putPostData("options", options);
        asyncArrayList(apiParams, DashBoardBean.class, listener);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void sortDashboard(JSONArray ids, ResultListener resultListener) {
        TuyaApiParams tuyaApiParams = new ApiParams("tuya.m.location.dashboard.sort", "1.0");
        tuyaApiParams.putPostData("ids", ids);
        // The result is parsed as a plain String and passed to an untyped listener.
        asyncRequest(tuyaApiParams, String.class, resultListener);
    }


    public void queryWeather(double lon, double lat, ResultListener<WeatherBean> resultListener) {
        TuyaApiParams tuyaApiParams = new ApiParams("tuya.p.weather.city.aggregate", "2.0");
        // The weather and unit queries turn the session requirement on; the list and sort requests
        // leave it at its default.
        tuyaApiParams.setSessionRequire(true);
        // Coordinates are sent as strings by concatenation, so 120.5 is sent as "120.5".
        tuyaApiParams.putPostData("lon", lon + "");
        tuyaApiParams.putPostData("lat", lat + "");
        asyncRequest(tuyaApiParams, WeatherBean.class, resultListener);
    }


    public void queryUnitList(String fieldName, ResultListener<UnitBean> resultListener) {
        TuyaApiParams tuyaApiParams = new ApiParams("tuya.m.location.dashboard.unit.list.get", "1.0");
        tuyaApiParams.setSessionRequire(true);
        tuyaApiParams.putPostData("fieldName", fieldName);
        asyncRequest(tuyaApiParams, UnitBean.class, resultListener);
    }

}
