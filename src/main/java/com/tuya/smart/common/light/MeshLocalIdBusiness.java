/*
 * Requests allocation of a local id for a mesh group from the
 * "tuya.m.device.ble.mesh.local.id.alloc" API, version 2.0.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;

public class MeshLocalIdBusiness extends Business {

    public void getMeshGroupLocalId(String meshId,String type,Business.ResultListener<String> listener){
        TuyaApiParams apiParams = new ApiParams("tuya.m.device.ble.mesh.local.id.alloc", "2.0");
        // The request needs a logged-in session. meshId and type go in the POST body, and the
        // listener receives the result parsed as a String.
        apiParams.setSessionRequire(true);
        apiParams.putPostData("meshId", meshId);
        apiParams.putPostData("type", type);
        asyncRequest(apiParams, String.class, listener);
    }
}
