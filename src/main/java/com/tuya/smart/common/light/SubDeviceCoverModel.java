// Cover pictures of a base station's cameras, by their node ids (sent as a JSON array string). The code names no API
// for it; "tuya.m.ipc.station.cover.get" is this project's own name.
package com.tuya.smart.common.light;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.ipc.station.bean.SubDeviceCoverBean;

import java.util.ArrayList;

public class SubDeviceCoverModel extends Business {

    public void requestCovers(String nodeIds, ResultListener<ArrayList<SubDeviceCoverBean>> listener) {
        TuyaApiParams params = new ApiParams("tuya.m.ipc.station.cover.get", "1.0");
        params.putPostData("nodeIds", nodeIds);
        asyncArrayList(params, SubDeviceCoverBean.class, listener);
    }
}
