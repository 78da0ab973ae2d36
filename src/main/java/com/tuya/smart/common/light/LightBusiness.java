// Cloud call of the panel "more" menu: whether a sub-device can be migrated to another gateway.
package com.tuya.smart.common.light;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;

public class LightBusiness extends Business {

    public void checkSupported(String devId, ResultListener<Boolean> listener) {
        TuyaApiParams params = new ApiParams("tuya.m.device.migration.support", "1.0");
        params.putPostData("devId", devId);
        params.setSessionRequire(true);
        asyncRequestBoolean(params, listener);
    }
}
