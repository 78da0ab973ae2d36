/*
 * Requests the timezone list from the cloud API and delivers it to the caller's listener, parsed
 * as TimezoneeBean items.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.personal.base.bean.TimezoneeBean;

import java.util.ArrayList;

public class TimezoneBusiness extends Business {

    public void requestTimezoneList(ResultListener<ArrayList<TimezoneeBean>> listener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.timezone.list", "1.0");
        // The call is marked as needing a logged-in session.
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, TimezoneeBean.class, listener);
    }
}
