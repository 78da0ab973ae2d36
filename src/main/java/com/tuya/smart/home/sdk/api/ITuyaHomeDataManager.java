package com.tuya.smart.home.sdk.api;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.ProductBean;
import java.util.List;
import java.util.Map;

/** Read access to the cached homes, rooms, devices, groups, meshes, products and schemas. */
public interface ITuyaHomeDataManager {
    DeviceBean getDeviceBean(String devId);

    DeviceRespBean getDevRespBean(String devId);

    GroupBean getGroupBean(long groupId);

    ProductBean getProductBean(String productId);

    Map<String, SchemaBean> getSchema(String devId);

    HomeBean getHomeBean(long homeId);

    List<DeviceBean> getHomeDeviceList(long homeId);

    List<RoomBean> getHomeRoomList(long homeId);

    RoomBean getDeviceRoomBean(String devId);

    RoomBean getGroupRoomBean(long groupId);

    List<DeviceBean> getGroupDeviceList(long groupId);

    List<DeviceBean> getMeshDeviceList(String meshId);

    List<GroupBean> getMeshGroupList(String meshId);

    List<DeviceBean> getSubDeviceBean(String gwId);

    DeviceBean getSubDeviceBeanByNodeId(String gwId, String nodeId);

    void getSubDevList(String gwId, ITuyaDataCallback<List<DeviceBean>> callback);

    void queryDev(String devId, ITuyaDataCallback<DeviceBean> callback);

    /** The current value of one data point of a device, by DP id; null when the device or the DP is unknown. */
    default Object getDp(String devId, String dpId) {
        DeviceBean bean = getDeviceBean(devId);
        return bean == null || bean.getDps() == null ? null : bean.getDps().get(dpId);
    }
}
