/*
 * Fetches dashboard lists and unit lists through DashboardBusiness and reports each outcome to the
 * base model with a request-specific code. The dashboard list uses 101 for success and 201 for
 * failure, and the unit list uses 301 and 302. A successful dashboard response is also stored
 * under the "dashboardcache" key through PreferenceStore2. onDestroy passes teardown on to the
 * business object.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.dashboard.bean.DashBoardBean;
import com.tuya.smart.dashboard.bean.UnitBean;
import com.tuya.smart.dashboard.model.IGetDeviceDetailsModel;

import java.util.ArrayList;

public class DashboardModel extends BaseModel implements IGetDeviceDetailsModel {
    public DashboardBusiness api;

    public DashboardModel(Context context, SafeHandler mHandler) {
        super(context, mHandler);
        api = new DashboardBusiness();
    }

    @Override
    public void getDashboardList(long gid, int schemaId, JSONObject param) {
        api.queryDashboardList(gid, schemaId, param, new Business.ResultListener<ArrayList<DashBoardBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<DashBoardBean> dashBoardBeans, String s) {
                // On failure the server's error code and message are reported, not the parsed
                // beans.
                resultError(201, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<DashBoardBean> dashBoardBeans, String s) {
                // Forwards the raw response result rather than the parsed dashBoardBeans, then
                // caches that same result after listeners have been notified.
                resultSuccess(101, businessResponse.getResult());
                PreferenceStore2.putString2("dashboardcache", businessResponse.getResult());
            }
        });
    }


    @Override
    public void onDestroy() {
        api.onDestroy();
    }

    @Override
    public void getUnitList(String deviceId) {
        api.queryUnitList(deviceId, new Business.ResultListener<UnitBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, UnitBean unitBean, String s) {
                resultError(302, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, UnitBean unitBean, String s) {
                // Unlike the dashboard path, success here forwards the parsed UnitBean and caches
                // nothing.
                resultSuccess(301, unitBean);
            }
        });
    }
}
