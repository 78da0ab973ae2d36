/*
 * Wraps three area requests: creating a room under a group id, dismissing a room by its id, and
 * fetching how many devices a room holds. Creation and removal parse typed results. The device
 * count comes back as a raw JSONObject, because no result class is passed.
 */
package com.tuya.sdk.home.business;

import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.home.bean.RoomResponseBean;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.home.sdk.bean.RoomBean;

public class LightRoomKitBusiness extends Business {
    public static final String TUYA_ROOM_ADD = "tuya.m.light.area.add";
    public static final String TUYA_ROOM_DISMISS = "tuya.m.light.area.dismiss";
    public static final String TUYA_ROOM_DEVICE_COUT = "tuya.m.light.dj.device.num.get";

    public void createRoom(RoomBean roomBean, long gid, ResultListener<RoomResponseBean> resultListener) {
        TuyaApiParams mtopApiParams = new ApiParams(TUYA_ROOM_ADD, "1.0");
        mtopApiParams.putPostData("name", roomBean.getName());
        // The background is optional, and a null background is left out of the request.
        if (roomBean.getBackground() != null) {
            mtopApiParams.putPostData("background", roomBean.getBackground());
        }
        mtopApiParams.putPostData("gid", gid);
        asyncRequest(mtopApiParams, RoomResponseBean.class, resultListener);
    }


    /**
     * The room id is posted under the key areaId, the same key the count query uses.
     */
    public void removeRoom(long areaId, ResultListener<Boolean> resultListener) {
        TuyaApiParams mtopApiParams = new ApiParams(TUYA_ROOM_DISMISS, "1.0");
        mtopApiParams.putPostData("areaId", areaId);
        asyncRequest(mtopApiParams, Boolean.class, resultListener);
    }

    public void getRoomDeviceCount(long roomId, ResultListener<JSONObject> resultListener) {
        TuyaApiParams mtopApiParams = new ApiParams(TUYA_ROOM_DEVICE_COUT, "1.0");
        mtopApiParams.putPostData("areaId", roomId);
        asyncRequest(mtopApiParams, resultListener);
    }

}
