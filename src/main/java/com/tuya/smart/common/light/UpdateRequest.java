package com.tuya.smart.common.light;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.android.network.business.BusinessResult;
import com.tuya.smart.upgrade.bean.UpdateBean;

/**
 * Synchronous request for the app update the cloud offers. Must not run on the main thread. The
 * API name is not given by the callers; it is kept in API_APP_UPGRADE.
 */
public class UpdateRequest extends Business {
    public static final String API_APP_UPGRADE = "m.app.upgrade.get";

    public BusinessResult<UpdateBean> execute() {
        TuyaApiParams params = new ApiParams(API_APP_UPGRADE, "1.0");
        return syncRequest(params, UpdateBean.class);
    }
}
