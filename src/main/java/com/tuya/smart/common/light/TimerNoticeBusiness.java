/*
 * Sends one asynchronous request that needs a session and sets timer notice support for a business
 * id, then reports a Boolean result to the listener.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.home.sdk.constant.TimerTypeEnum;

public class TimerNoticeBusiness extends Business {

    public void setTimerNotice(String bizId, TimerTypeEnum bizType, ResultListener<Boolean> listener){
        TuyaApiParams api = new ApiParams("tuya.m.timer.support.notice","2.0");
        api.setSessionRequire(true);
        api.putPostData("bizId", bizId);
        // DEVICE maps to bizType 0; every other TimerTypeEnum value, and null, maps to 1.
        api.putPostData("bizType", bizType == TimerTypeEnum.DEVICE ? 0 : 1);
        asyncRequest(api, Boolean.class, listener);
    }
}
