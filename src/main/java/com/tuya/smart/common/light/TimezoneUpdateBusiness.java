/*
 * Posts a device id, together with the time zone id from TyCommonUtil, to the device time zone
 * update API at version 1.0 as an asynchronous request with no callback.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;

public class TimezoneUpdateBusiness extends Business {

    public static String apiName = "tuya.m.device.timezone.update";

    public void updateTimezone(String devId) {
        TuyaApiParams apiParams = new ApiParams(apiName, "1.0");
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("timezoneId", TyCommonUtil.getTimeZoneId());

        asyncRequest(apiParams);
    }
}
