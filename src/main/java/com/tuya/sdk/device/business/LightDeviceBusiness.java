/*
 * Sends light device list requests through the Business base class, whose asyncArrayList parses
 * the response array into beans of the given class and passes the list to the listener. traceId
 * and bizDm are instance state set through the setters. Only getSubDevList reads them, so they
 * must be set before that call for their values to be sent.
 */
package com.tuya.sdk.device.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.interior.device.bean.LightDeviceRespBean;
import com.tuya.smart.sdk.bean.LightProductBean;

import java.util.ArrayList;
import java.util.List;

public class LightDeviceBusiness extends Business {
    public static final String TUYA_M_DEVICE_SUB_LIST = "tuya.m.device.sub.list";
    public static final String TUYA_M_DEVICE_REF_INFO_LIST = "tuya.m.light.project.device.ref.info.list";
    public String traceId;
    public String bizDm;

    public String getBizDm() {
        return bizDm;
    }

    public void getSchema(List<String> productIds, ResultListener<ArrayList<LightProductBean>> resultListener) {
        // Uses version 1.1 of the reference info API. The zigbeeGroup field is posted as true on
        // every call, and the product ids are posted as given, with no empty check.
        TuyaApiParams tuyaApiParams = new ApiParams(TUYA_M_DEVICE_REF_INFO_LIST, "1.1");
        tuyaApiParams.putPostData("productIds", productIds);
        tuyaApiParams.setSessionRequire(true);
        tuyaApiParams.putPostData("zigbeeGroup", true);
        asyncArrayList(tuyaApiParams, LightProductBean.class, resultListener);
    }

    public void getSubDevList(String meshId, final ResultListener<ArrayList<LightDeviceRespBean>> resultListener) {
        ApiParams tuyaApiParams = new ApiParams(TUYA_M_DEVICE_SUB_LIST, "1.0");
        tuyaApiParams.putPostData("meshId", meshId);
        tuyaApiParams.setSessionRequire(true);
        // bizDm and traceId are attached as currently held, which is null if their setters were
        // never called.
        tuyaApiParams.setBizDM(bizDm);
        tuyaApiParams.setCtId(traceId);

        asyncArrayList(tuyaApiParams, LightDeviceRespBean.class, resultListener);
    }

    public String getTraceId() {
        return traceId;
    }

    public void setBizDm(String bizDm) {
        this.bizDm = bizDm;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

}
