// Model of the dashboard screen: loads the card list of a home and the unit list of a field;
// results come back to the presenter's handler.
package com.tuya.smart.dashboard.model;

import com.alibaba.fastjson.JSONObject;

public interface IGetDeviceDetailsModel {
    void getDashboardList(long gid, int schemaId, JSONObject param);

    void getUnitList(String deviceId);

    void onDestroy();
}
