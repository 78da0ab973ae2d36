// Cloud calls of the pairing SDK part. The project names no API for the gateway location report;
// "tuya.m.device.gw.location.update" is a plain name in its style.
package com.tuya.sdk.config.busniess;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;

public class ConfigBusiness extends Business {
    public static final String API_GW_LOCATION_UPDATE = "tuya.m.device.gw.location.update";

    /** Asks the cloud to record the phone's location for a newly paired gateway; no answer is awaited. */
    public void gwLocationUpdate(String devId) {
        ApiParams params = new ApiParams(API_GW_LOCATION_UPDATE, "1.0");
        params.setSessionRequire(true);
        params.putPostData("devId", devId);
        asyncRequest(params);
    }
}
