/*
 * Sends log text to the server in one blocking request. The text is wrapped in encrypted API
 * parameters for the real-time log API, version 1.0.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.android.base.EncryptApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.android.network.business.BusinessResult;

public class LogReportBusiness extends Business {

    public BusinessResult<Boolean> reportLog(String logs) {
        TuyaApiParams apiParams = new EncryptApiParams(
                "m.hades.app.real.time.log",
                "1.0");
        apiParams.putPostData("data", logs);
        // Blocks the calling thread until the response arrives, then reads the reply as a Boolean.
        return this.syncRequest(apiParams, Boolean.class);
    }
}
