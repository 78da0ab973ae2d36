/*
 * Sends the cloud request that deletes an area relation. deleteRelation posts the business id and
 * type and the parent id and type to the relation-delete API at version 1.0, and the inherited
 * asyncRequest reports a Boolean result to the listener.
 */
package com.tuya.sdk.bluemesh.interior;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;

public class LightRelationBusiness extends Business {

    public static final String TUYA_M_DEVICE_RELATION_DELETE = "tuya.m.light.device.area.relation.delete";
    public void deleteRelation(Object bizId, int bizType, Object parentId, int parentType, ResultListener<Boolean> listener) {
        TuyaApiParams apiParams = new ApiParams(TUYA_M_DEVICE_RELATION_DELETE,"1.0");
        apiParams.putPostData("bizId", bizId);
        apiParams.putPostData("bizType", bizType);
        apiParams.putPostData("parentId", parentId);
        apiParams.putPostData("parentType", parentType);
        asyncRequest(apiParams, Boolean.class, listener);
    }
}
