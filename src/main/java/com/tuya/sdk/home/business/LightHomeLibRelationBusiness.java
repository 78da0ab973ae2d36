/*
 * Sends the requests that link a business object to a parent area, unlink it, or link it with a
 * display order. Each method posts both ids and the numeric types from BizParentTypeEnum, and
 * reports a Boolean result to the listener. The two updateRelation overloads differ in endpoint
 * and in how they treat category.
 */
package com.tuya.sdk.home.business;

import android.text.TextUtils;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.interior.enums.BizParentTypeEnum;

public class LightHomeLibRelationBusiness extends Business {

    public static final String TUYA_M_DEVICE_RELATION_DELETE = "tuya.m.light.device.area.relation.delete";
    public static final String TUYA_M_DEVICE_RELATION_SAVE = "tuya.m.light.device.area.relation.save";
    public static final String TUYA_M_DEVICE_RELATION_ORDER_SAVE = "tuya.m.light.device.area.relation.order.save";

    /**
     * Removes the link between bizId and parentId. Both enum arguments must be non-null, because
     * getType() is called on them directly.
     */
    public void deleteRelation(
            Object bizId,
            BizParentTypeEnum bizParentTypeEnum,
            Object parentId,
            BizParentTypeEnum parentType,
            ResultListener<Boolean> resultListener) {
        TuyaApiParams mtopApiParams = new ApiParams(TUYA_M_DEVICE_RELATION_DELETE, "1.0");
        mtopApiParams.putPostData("bizId", bizId);
        mtopApiParams.putPostData("bizType", bizParentTypeEnum.getType());
        mtopApiParams.putPostData("parentId", parentId);
        mtopApiParams.putPostData("parentType", parentType.getType());
        asyncRequest(mtopApiParams, Boolean.class, resultListener);
    }

    /**
     * The ordered save uses the order endpoint and always sends displayOrder and category, even
     * when category is null or empty.
     */
    public void updateRelation(
            Object bizId,
            BizParentTypeEnum devType,
            Object areaId,
            BizParentTypeEnum areaType,
            int displayOrder,
            String category,
            ResultListener<Boolean> resultListener) {
        TuyaApiParams mtopApiParams = new ApiParams(TUYA_M_DEVICE_RELATION_ORDER_SAVE, "1.1");
        mtopApiParams.putPostData("bizId", bizId);
        mtopApiParams.putPostData("bizType", devType.getType());
        mtopApiParams.putPostData("parentId", areaId);
        mtopApiParams.putPostData("parentType", areaType.getType());
        mtopApiParams.putPostData("displayOrder", displayOrder);
        mtopApiParams.putPostData("category", category);
        asyncRequest(mtopApiParams, Boolean.class, resultListener);
    }


    /**
     * The unordered save sends the same keys without displayOrder, on the plain save endpoint, and
     * adds category only when it is non-empty.
     */
    public void updateRelation(
            Object bizId,
            BizParentTypeEnum devType,
            Object areaId,
            BizParentTypeEnum areaType,
            String category,
            ResultListener<Boolean> resultListener) {
        TuyaApiParams mtopApiParams = new ApiParams(TUYA_M_DEVICE_RELATION_SAVE, "1.1");
        mtopApiParams.putPostData("bizId", bizId);
        mtopApiParams.putPostData("bizType", devType.getType());
        mtopApiParams.putPostData("parentId", areaId);
        mtopApiParams.putPostData("parentType", areaType.getType());
        if (!TextUtils.isEmpty(category)) {
            mtopApiParams.putPostData("category", category);
        }
        asyncRequest(mtopApiParams, Boolean.class, resultListener);
    }
}
