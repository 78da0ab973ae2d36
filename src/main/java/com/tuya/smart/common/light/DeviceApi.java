// Cloud calls of a camera's message screens: removes camera messages (a clip, a picture) by their ids.
package com.tuya.smart.common.light;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;

public class DeviceApi extends Business {

    /** Removes the camera messages whose ids are given, separated by commas. */
    public void delete(String ids, ResultListener<Boolean> listener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.ipc.msg.remove", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("ids", ids);
        asyncRequestBoolean(apiParams, listener);
    }

    public void removeDevices(String ids, ResultListener<Boolean> listener) {
        delete(ids, listener);
    }
}
