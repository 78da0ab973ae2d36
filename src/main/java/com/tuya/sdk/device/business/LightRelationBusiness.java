/*
 * Saves and deletes links between a business object and a parent. Each link is described by four
 * post fields: bizId, bizType, parentId and parentType. Two API pairs share this shape: device
 * area relations and lighting group relations. None of these calls sets the session flag or a gid,
 * unlike the other Business classes in this package.
 */
package com.tuya.sdk.device.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.interior.enums.BizParentTypeEnum;

import java.util.Map;

public class LightRelationBusiness extends Business {
    public static final String TUYA_M_DEVICE_RELATION_SAVE = "tuya.m.light.device.area.relation.save";
    public static final String TUYA_M_DEVICE_RELATION_DELETE = "tuya.m.light.device.area.relation.delete";
    //灯光组合用到的api
    public static final String LIGHTING_TUYA_M_DEVICE_RELATION_ADD = "tuya.m.light.device.group.relation.save";
    public static final String LIGHTING_TUYA_RELATION_DELETE = "tuya.m.light.device.group.relation.delete";

    /**
     * 灯光组合用
     *
     * @param groupId        groupId
     * @param bizType        biztype
     * @param relationId     relationId
     * @param parentBizType  parentBizType
     * @param bizResultListener result回调
     */
    public void addLightingRelation(Object groupId, BizParentTypeEnum bizType, Object relationId, BizParentTypeEnum parentBizType, Business.ResultListener<Boolean> bizResultListener) {
        // groupId is posted under bizId and relationId under parentId, so this lighting API
        // receives the same field names as the area relation calls. The ids are typed Object and
        // posted as given.
        TuyaApiParams tuyaApiParams = new ApiParams(LIGHTING_TUYA_M_DEVICE_RELATION_ADD, "1.0");

        tuyaApiParams.putPostData("bizId", groupId);
        // Both enums must be non-null, because getType() is called on each while the request is
        // built.
        tuyaApiParams.putPostData("bizType", bizType.getType());

        tuyaApiParams.putPostData("parentId", relationId);
        tuyaApiParams.putPostData("parentType", parentBizType.getType());

        asyncRequest(tuyaApiParams, Boolean.class, bizResultListener);
    }



    /**
     * Deletes a lighting group relation identified by the same four fields as addLightingRelation.
     * The result arrives as a raw Map rather than a Boolean.
     */
    public void deleteLightingRelation(Object groupId, BizParentTypeEnum bizType, Object relationId,
                                       BizParentTypeEnum parentBizType, ResultListener<Map> bizResultListener) {
        TuyaApiParams tuyaApiParams = new ApiParams(LIGHTING_TUYA_RELATION_DELETE, "1.0");

        tuyaApiParams.putPostData("bizId", groupId);
        tuyaApiParams.putPostData("bizType", bizType.getType());

        tuyaApiParams.putPostData("parentId", relationId);
        tuyaApiParams.putPostData("parentType", parentBizType.getType());

        asyncRequest(tuyaApiParams, Map.class, bizResultListener);
    }

    /**
     * Removes a device area relation. bizId and parentId are typed Object, so callers pass
     * whichever id type the relation uses, and both reach the request unchanged.
     */
    public void deleteRelation(Object bizId, BizParentTypeEnum bizType, Object parentId,
                               BizParentTypeEnum parentType, ResultListener<Boolean> bizResultListener) {
        TuyaApiParams tuyaApiParams = new ApiParams(TUYA_M_DEVICE_RELATION_DELETE, "1.0");
        tuyaApiParams.putPostData("bizId", bizId);
        tuyaApiParams.putPostData("bizType", bizType.getType());

        tuyaApiParams.putPostData("parentId", parentId);
        tuyaApiParams.putPostData("parentType", parentType.getType());
        asyncRequest(tuyaApiParams, Boolean.class, bizResultListener);
    }

    public void updateRelation(Object bizId, BizParentTypeEnum bizType, Object parentId,
                               BizParentTypeEnum parentType, ResultListener<Boolean> bizResultListener) {
        // Saves through version 1.1 of the area relation API, while the other calls in this class
        // use 1.0.
        TuyaApiParams tuyaApiParams = new ApiParams(TUYA_M_DEVICE_RELATION_SAVE, "1.1");
        tuyaApiParams.putPostData("bizId", bizId);
        tuyaApiParams.putPostData("bizType", bizType.getType());

        tuyaApiParams.putPostData("parentId", parentId);
        tuyaApiParams.putPostData("parentType", parentType.getType());
        asyncRequest(tuyaApiParams, Boolean.class, bizResultListener);
    }
}
