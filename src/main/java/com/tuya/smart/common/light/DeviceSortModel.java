/*
 * Sends a device order to the dashboard sort API and reports the outcome through BaseModel's
 * result callbacks. sortDevices takes each bean's id in list order and serializes them into a JSON
 * array. On success it posts code 1500 with the given list serialized as JSON. On failure it posts
 * code 1501 with the server's error code and message. The DashboardBusiness instance belongs to
 * this model and is torn down in onDestroy.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.dashboard.bean.DashBoardBean;
import com.tuya.smart.dashboard.model.IDeviceInfoSortModel;

import java.util.ArrayList;
import java.util.List;

public class DeviceSortModel extends BaseModel implements IDeviceInfoSortModel {

    public DashboardBusiness sortApi = new DashboardBusiness();

    public DeviceSortModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void onDestroy() {
        sortApi.onDestroy();
    }

    public void sortDevices(final ArrayList<DashBoardBean> list) {
        List<Long> id = new ArrayList<>();
        for (DashBoardBean dashBoardBean : list) {
            id.add(dashBoardBean.getId());
        }
        // Round-trips through a JSON string to turn the List<Long> into a fastjson JSONArray,
        // keeping the order of the ids.
        JSONArray array = JSON.parseArray(JSON.toJSONString(id));
        sortApi.sortDashboard(array, new Business.ResultListener() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Object o, String error) {
                resultError(1501, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Object o, String error) {
                // Serializes the caller's list at callback time, not a server response, so the
                // reply reflects that list as it stands when the request succeeds.
                resultSuccess(1500, JSON.toJSONString(list));
            }
        });
    }
}
