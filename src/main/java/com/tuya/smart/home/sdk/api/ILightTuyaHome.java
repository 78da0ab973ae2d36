package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaRoomResultCallback;
import com.tuya.smart.interior.device.bean.GroupRespBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.GroupDeviceBean;
import java.util.List;

/** Handle on one home with the light additions: rooms and light groups. */
public interface ILightTuyaHome extends ITuyaHome {
    void addRoom(String name, ITuyaRoomResultCallback callback);

    void removeRoom(long roomId, IResultCallback callback);

    void createEmptyLightGroup(long homeId, long roomId, int type, String deviceId, String gwId, String categoryCode, String name, ITuyaResultCallback<GroupRespBean> callback);

    void queryLightingDeviceListToAddGroup(long roomId, ITuyaResultCallback<List<GroupDeviceBean>> callback);

    /** Gives the home from the local cache, without asking the cloud. */

    void getHomeLocalCache(ITuyaHomeResultCallback callback);
}
