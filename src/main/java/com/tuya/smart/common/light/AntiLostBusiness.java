// Cloud call of the anti-lost tags: reports where the phone was when a lost tag was last seen.
// The project names no API for it; "tuya.m.device.location.update" is a plain name in its style.
package com.tuya.smart.common.light;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;

public class AntiLostBusiness extends Business {
    public static final String API_LOCATION_UPDATE = "tuya.m.device.location.update";

    /** Sent without waiting for the answer; lon and lat are decimal degrees as text. */
    public void updateDeviceLocation(String devId, String lon, String lat) {
        ApiParams params = new ApiParams(API_LOCATION_UPDATE, "1.0");
        params.setSessionRequire(true);
        params.putPostData("devId", devId);
        params.putPostData("lon", lon);
        params.putPostData("lat", lat);
        asyncRequest(params);
    }
}
