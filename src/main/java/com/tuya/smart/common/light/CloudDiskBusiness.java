/*
 * Wraps four cloud-disk and service-status endpoints as asynchronous requests. Each method names
 * an API and version, adds the device id and any extra post fields, and hands the request to
 * asyncRequest with JSONObject as the result type. The parsed JSON reaches the caller through the
 * given listener.
 */
package com.tuya.smart.common.light;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;

public class CloudDiskBusiness extends CameraConfigBusiness {

    public void setDiskStatus(String devId, String nodeId, boolean status, Business.ResultListener<JSONObject> listener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.cloud.disk.status.set", "1.0");
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("nodeId", nodeId);
        // Sent as a boolean field, so the server receives true or false rather than a string.
        apiParams.putPostData("openStatus", status);
        asyncRequest(apiParams, JSONObject.class, listener);
    }

    public void getDiskCapacity(String devId, Business.ResultListener<JSONObject> listener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.cloud.disk.capacity.get", "1.0");
        apiParams.putPostData("devId", devId);
        asyncRequest(apiParams, JSONObject.class, listener);
    }

    public void getDiskProperty(String devId, Business.ResultListener<JSONObject> listener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.cloud.disk.property.get", "1.0");
        apiParams.putPostData("devId", devId);
        asyncRequest(apiParams, JSONObject.class, listener);
    }

    public void getServeStatus(String devId, String type, Business.ResultListener<JSONObject> listener) {
        // This is the only endpoint here called at version 2.0 with a session required; the
        // caller-supplied type selects which service is queried.
        TuyaApiParams apiParams = new ApiParams("tuya.m.ipc.serve.status.get", "2.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("type", type);
        asyncRequest(apiParams, JSONObject.class, listener);
    }
}
