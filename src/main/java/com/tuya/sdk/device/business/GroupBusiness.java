package com.tuya.sdk.device.business;

import com.tuya.smart.android.device.bean.GroupDeviceRespBean;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.interior.device.bean.GroupRespBean;

import java.util.ArrayList;

/**
 * Group requests of the device layer. getGroupInfo sends "tuya.m.light.device.group.get"; the
 * project names no server API for the Zigbee devices that fit a group, so that one answers
 * onFailure with NOT_SUPPORTED.
 */
public class GroupBusiness extends Business {

    public static final String TUYA_GROUP_GET = "tuya.m.light.device.group.get";

    /** One group (GroupRespBean with its devIds). */
    public void getGroupInfo(Long groupId, ResultListener<GroupRespBean> listener) {
        ApiParams params = new ApiParams(TUYA_GROUP_GET, "1.0");
        params.setSessionRequire(true);
        params.putPostData("groupId", groupId);
        asyncRequest(params, GroupRespBean.class, listener);
    }

    public void queryZigbeeDevicesByProductId(long gid, long groupId, String productId, String meshId,
                                              ResultListener<ArrayList<GroupDeviceRespBean>> listener) {
        DeviceBusiness.notSupported("queryZigbeeDevicesByProductId", listener);
    }
}
