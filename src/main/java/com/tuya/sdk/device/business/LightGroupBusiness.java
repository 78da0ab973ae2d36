/*
 * Builds lighting group requests, each a session-bound ApiParams with a fixed API name at version
 * 1.0, and sends them asynchronously through the Business base class. Most calls scope the request
 * to a home by passing its gid to setGid. The listener receives the parsed bean, list, map, string
 * or boolean that each call asks for. The class holds no state, so any required order, such as
 * creating a group before publishing it, is up to the caller.
 */
package com.tuya.sdk.device.business;

import android.text.TextUtils;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.device.bean.GroupDeviceRespBean;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.interior.device.bean.GroupIcon;
import com.tuya.smart.interior.device.bean.GroupRespBean;

import java.util.ArrayList;
import java.util.Map;

public class LightGroupBusiness extends Business {
    public static final String LIGHTING_CREATE_EMPTY_GROUP = "tuya.m.light.device.group.add";
    public static final String LIGHTING_GROUP_DP_PUBLISH = "tuya.m.light.device.group.init.dp.publish";
    public static final String LIGHTING_GROUP_MANAGE_DEV_LIST = "tuya.m.light.device.group.dev.list";
    public static final String LIGHTING_GROUP_ICON_LIST = "tuya.m.light.device.group.icon.list";
    public static final String LIGHTING_ICON_UPDATE = "tuya.m.light.device.group.icon.update";
    public static final String LIGHTING_NAME_UPDATE = "tuya.m.light.device.group.name.update";
    public static final String LIGHTING_DIMISS_GROUP = "tuya.m.light.device.group.delete";

    /**
     * Creates a group with no members. areaId, groupType and productId are always posted. name,
     * icon and gwId are posted only when TextUtils.isEmpty is false, so a null or empty value
     * leaves that field out. The parsed GroupRespBean is handed to the listener.
     */
    public void createEmptyGroup(long gid, long areaId, int groupType, String productId, String groupName, String icon, String gwId, Business.ResultListener<GroupRespBean> bizResultListener) {
        TuyaApiParams apiParams = new ApiParams(LIGHTING_CREATE_EMPTY_GROUP, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.setGid(gid);
        apiParams.putPostData("areaId", areaId);
        apiParams.putPostData("groupType", groupType);
        apiParams.putPostData("productId", productId);
        if (!TextUtils.isEmpty(groupName)) {
            apiParams.putPostData("name", groupName);
        }
        if (!TextUtils.isEmpty(icon)) {
            apiParams.putPostData("icon", icon);
        }
        if (!TextUtils.isEmpty(gwId)) {
            // dgw id
            apiParams.putPostData("gwId", gwId);
        }
        asyncRequest(apiParams, GroupRespBean.class, bizResultListener);
    }

    /**
     * Only the home id and the session scope the request. Each element of the response array is
     * parsed into a GroupIcon.
     */
    public void getIconList(final long gid, ResultListener<ArrayList<GroupIcon>> bizResultListener) {
        TuyaApiParams apiParams = new ApiParams(LIGHTING_GROUP_ICON_LIST, "1.0");
        apiParams.setGid(gid);
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, GroupIcon.class, bizResultListener);
    }


    /**
     * Lists the member devices of one group within home gid. The results are parsed into
     * GroupDeviceRespBean items.
     */
    public void lightingQueryGroupDevice(long gid, long groupId, ResultListener<ArrayList<GroupDeviceRespBean>> bizResultListener) {
        TuyaApiParams apiParams = new ApiParams(LIGHTING_GROUP_MANAGE_DEV_LIST, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.setGid(gid);
        apiParams.putPostData("groupId", groupId);

        asyncArrayList(apiParams, GroupDeviceRespBean.class, bizResultListener);
    }

    /**
     * 发布群组
     *
     * @param gid               家庭id
     * @param groupId           群组id
     * @param businessResultListener 结果回调
     */
    public void publishGoup(long gid, long groupId, Business.ResultListener<Boolean> businessResultListener) {
        TuyaApiParams apiParams = new ApiParams(LIGHTING_GROUP_DP_PUBLISH, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.setGid(gid);
        apiParams.putPostData("groupId", groupId);
        // asyncRequestBoolean delivers the outcome as a Boolean instead of a parsed bean.
        asyncRequestBoolean(apiParams, businessResultListener);
    }

    /**
     * 删除群组
     * @param groupId
     * @param bizResultListener
     */
    public void removeLightGroup(long groupId, Business.ResultListener<Map> bizResultListener){
        // Unlike the other calls here, this one sets no gid, so the group is identified by groupId
        // alone. The response reaches the listener as a raw Map.
        TuyaApiParams apiParams = new ApiParams(LIGHTING_DIMISS_GROUP, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("groupId", groupId);
        asyncRequest(apiParams, Map.class, bizResultListener);
    }

    /**
     * 更新群组图标
     *
     * @param gid
     * @param groupId
     * @param icon
     * @param bizResultListener
     */
    public void updateGroupIcon(long gid, long groupId, String icon, Business.ResultListener<String> bizResultListener) {
        // icon is posted without the emptiness check that createEmptyGroup applies, and the
        // response is parsed as a String.
        TuyaApiParams apiParams = new ApiParams(LIGHTING_ICON_UPDATE, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.setGid(gid);
        apiParams.putPostData("groupId", groupId);
        apiParams.putPostData("icon", icon);
        asyncRequest(apiParams, String.class, bizResultListener);
    }

    /**
     * 修改群组名称
     *
     * @param gid 家庭id
     * @param groupId  群组id
     * @param name   群组名称
     * @param bizResultListener 结果回调
     */
    public void updateGroupName(long gid, long groupId, String name, final Business.ResultListener<Boolean> bizResultListener) {
        // Unlike in createEmptyGroup, name is posted whatever its value, and the result is
        // delivered as a Boolean.
        TuyaApiParams apiParams = new ApiParams(LIGHTING_NAME_UPDATE, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.setGid(gid);
        apiParams.putPostData("groupId", groupId);
        apiParams.putPostData("name", name);
        asyncRequestBoolean(apiParams, bizResultListener);
    }
}
