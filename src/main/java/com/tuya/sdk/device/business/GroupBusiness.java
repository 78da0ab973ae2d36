package com.tuya.sdk.device.business;

import com.tuya.smart.android.device.bean.GroupDeviceRespBean;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.interior.device.bean.GroupRespBean;

import java.util.ArrayList;

/**
 * Group requests of the device layer. The project names no server API for reading one group or
 * the Zigbee devices that fit a group, so both answer onFailure with NOT_SUPPORTED.
 */
public class GroupBusiness extends Business {

    public void getGroupInfo(Long groupId, ResultListener<GroupRespBean> listener) {
        DeviceBusiness.notSupported("getGroupInfo", listener);
    }

    public void queryZigbeeDevicesByProductId(long gid, long groupId, String productId, String meshId,
                                              ResultListener<ArrayList<GroupDeviceRespBean>> listener) {
        DeviceBusiness.notSupported("queryZigbeeDevicesByProductId", listener);
    }
}
