/*
 * Sends the cloud request that creates a lighting group in a mesh. createLightingMeshGroup packs
 * its arguments as post data for the group-add API at version 1.0. It then hands the request to
 * the inherited asyncRequest, which reports a parsed GroupRespBean to the listener.
 */
package com.tuya.sdk.bluemesh.interior;

import android.text.TextUtils;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.interior.device.bean.GroupRespBean;

public class LightBlueMeshBusiness extends Business {
    public static final String LIGHTING_TUYA_M_DEVICE_GROUP_ADD = "tuya.m.light.device.group.add";

    /**
     * @param areaId  区域id
     * @param name    组名
     * @param icon    icon
     * @param groupType 组类型
     * @param gwId  网关id (meshId)
     * @param productId 产品id
     * @param listener
     */
    public void createLightingMeshGroup(long areaId, String name, String gwId, String icon, String productId, int groupType, ResultListener<GroupRespBean> listener) {
        TuyaApiParams apiParams = new ApiParams(LIGHTING_TUYA_M_DEVICE_GROUP_ADD, "1.0");
        apiParams.putPostData("areaId", areaId);
        apiParams.putPostData("name", name);
        apiParams.putPostData("gwId", gwId);
        // The icon key is left out entirely when icon is null or empty, while the other five
        // fields are always put.
        if (!TextUtils.isEmpty(icon)) {
            apiParams.putPostData("icon", icon);
        }
        apiParams.putPostData("productId", productId);
        apiParams.putPostData("groupType", groupType);
        asyncRequest(apiParams, GroupRespBean.class, listener);
    }
}
