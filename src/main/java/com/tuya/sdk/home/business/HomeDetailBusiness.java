package com.tuya.sdk.home.business;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.home.sdk.bean.HomeBean;

import java.util.ArrayList;

/**
 * Home calls of the SDK home layer: the signed-in user's homes, one home with all it holds, home update,
 * room order and the bind of newly activated devices.
 */
public class HomeDetailBusiness extends Business {
    public static final String TUYA_HOME_LIST = "tuya.m.location.list";
    public static final String TUYA_HOME_DETAIL = "tuya.m.location.get";
    public static final String TUYA_HOME_UPDATE = "tuya.m.location.update";
    public static final String TUYA_ROOM_SORT = "tuya.m.room.sort";
    public static final String TUYA_DEVICE_SORT = "tuya.m.location.dev.sort";
    /** This project's own name: no file names the call that binds newly activated devices. */
    public static final String TUYA_NEW_DEVICES_BIND = "tuya.m.device.new.config.bind";

    /** Changes a home's name, location (lon, lat) and place name. */
    public void updateHome(long homeId, String name, double lon, double lat, String geoName,
                           ResultListener<Boolean> resultListener) {
        TuyaApiParams params = new ApiParams(TUYA_HOME_UPDATE, "1.0");
        params.setSessionRequire(true);
        params.setGid(homeId);
        params.putPostData("name", name);
        params.putPostData("lon", lon);
        params.putPostData("lat", lat);
        params.putPostData("geoName", geoName);
        asyncRequestBoolean(params, resultListener);
    }

    /** Puts a home's rooms in the order of the ids. */
    public void sortRoom(long homeId, java.util.List<Long> roomIds, ResultListener<Boolean> resultListener) {
        TuyaApiParams params = new ApiParams(TUYA_ROOM_SORT, "1.0");
        params.setSessionRequire(true);
        params.setGid(homeId);
        params.putPostData("roomIds", roomIds);
        asyncRequestBoolean(params, resultListener);
    }

    /** Puts all devices and groups of a home in the order of the list ("bizs": bizId and bizType each). */
    public void sortDevInHome(long homeId, java.util.List<com.tuya.smart.home.sdk.bean.DeviceAndGroupInHomeBean> list,
                              ResultListener<Boolean> resultListener) {
        TuyaApiParams params = new ApiParams(TUYA_DEVICE_SORT, "1.0");
        params.setSessionRequire(true);
        params.setGid(homeId);
        java.util.List<java.util.Map<String, Object>> bizs = new ArrayList<>();
        for (com.tuya.smart.home.sdk.bean.DeviceAndGroupInHomeBean bean : list) {
            java.util.Map<String, Object> biz = new java.util.LinkedHashMap<>();
            biz.put("bizId", bean.getBizId());
            biz.put("bizType", bean.getBizType());
            bizs.add(biz);
        }
        params.putPostData("bizs", bizs);
        asyncRequestBoolean(params, resultListener);
    }

    /** Puts devices activated with a pairing token (not bound yet) into the home. */
    public void bindNewConfigDevs(long homeId, java.util.List<String> devIds, ResultListener<Boolean> resultListener) {
        TuyaApiParams params = new ApiParams(TUYA_NEW_DEVICES_BIND, "1.0");
        params.setSessionRequire(true);
        params.setGid(homeId);
        params.putPostData("devIds", devIds);
        asyncRequestBoolean(params, resultListener);
    }

    /** The homes of the signed-in user. */
    public void queryHomeList(ResultListener<ArrayList<HomeBean>> resultListener) {
        TuyaApiParams params = new ApiParams(TUYA_HOME_LIST, "1.0");
        params.setSessionRequire(true);
        asyncArrayList(params, HomeBean.class, resultListener);
    }

    /**
     * One home with all it holds: the home's fields plus "rooms" (RoomBean), "deviceList"
     * (DeviceRespBean), "groupList" (GroupRespBean with "devIds"), "sigMeshList" (SigMeshBean) and
     * "products" (ProductBean).
     */
    public void getHomeDetail(long homeId, ResultListener<JSONObject> resultListener) {
        TuyaApiParams params = new ApiParams(TUYA_HOME_DETAIL, "1.0");
        params.setSessionRequire(true);
        params.setGid(homeId);
        asyncRequest(params, resultListener);
    }
}
