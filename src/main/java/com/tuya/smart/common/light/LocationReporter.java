// Cloud call that reports the phone's position (with the locator used) and gets the place back
// as a LocationBean (city, address, region codes). The project names no API for it;
// "tuya.m.app.location.report" is a plain name in its style.
package com.tuya.smart.common.light;

import com.syteno.stencil.bean.location.LocationBean;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;

public class LocationReporter extends Business {
    public static final String API_LOCATION_REPORT = "tuya.m.app.location.report";

    /** lat and lon in decimal degrees; provider is "amap" or "google". */
    public void reportLocation(double lat, double lon, String provider, Business.ResultListener<LocationBean> listener) {
        ApiParams params = new ApiParams(API_LOCATION_REPORT, "1.0");
        params.setSessionRequire(true);
        params.putPostData("lat", String.valueOf(lat));
        params.putPostData("lon", String.valueOf(lon));
        params.putPostData("provider", provider);
        asyncRequest(params, LocationBean.class, listener);
    }
}
