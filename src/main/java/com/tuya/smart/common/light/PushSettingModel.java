package com.tuya.smart.common.light;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syteno.stencil.bean.push.PushStatusBean;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;

import java.util.Map;

/**
 * Push settings requests: reads and sets this phone's push switch, and sends a web page's own
 * API call (name, version, JSON post data) for a device.
 */
public class PushSettingModel extends Business {

    /** Reads the push switch of the phone with this device id. */
    public void pushStatusGet(String deviceId, ResultListener<PushStatusBean> listener) {
        TuyaApiParams params = new ApiParams("tuya.m.push.status.get", "1.0");
        params.setSessionRequire(true);
        params.putPostData("deviceId", deviceId);
        asyncRequest(params, PushStatusBean.class, listener);
    }

    /** Turns push on (1) or off (0) for the phone with this device id. */
    public void pushSwitch(String deviceId, int status, ResultListener<Boolean> listener) {
        TuyaApiParams params = new ApiParams("tuya.m.push.status.set", "1.0");
        params.setSessionRequire(true);
        params.putPostData("deviceId", deviceId);
        params.putPostData("status", status);
        asyncRequestBoolean(params, listener);
    }

    /**
     * Sends the named API call with the fields of the JSON post data, for the device and its
     * gateway. The answer comes back as a JSON object.
     */
    public void apiRequest4Json(String gwId, String devId, String api, String version, String postData,
                                ResultListener<JSONObject> listener) {
        TuyaApiParams params = new ApiParams(api, version == null || version.isEmpty() ? "1.0" : version);
        params.setSessionRequire(true);
        if (devId != null && !devId.isEmpty()) {
            params.putPostData("devId", devId);
        }
        if (gwId != null && !gwId.isEmpty()) {
            params.putPostData("gwId", gwId);
        }
        if (postData != null && !postData.isEmpty()) {
            JSONObject fields = JSON.parseObject(postData);
            if (fields != null) {
                for (Map.Entry<String, Object> entry : fields.entrySet()) {
                    params.putPostData(entry.getKey(), entry.getValue());
                }
            }
        }
        asyncRequest(params, listener);
    }
}
