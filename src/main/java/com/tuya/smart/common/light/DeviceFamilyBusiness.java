/*
 * Asks the server, through the session-bound API "tuya.m.device.family.get" version 1.0, for the
 * family a device belongs to. It posts the devId and passes the parsed GroupBean to the listener
 * through the base class's asynchronous request.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.commonbiz.shortcut.device.domain.model.GroupBean;

public class DeviceFamilyBusiness extends Business {
    public void getFamilyByDevice(String devId, ResultListener<GroupBean> listener) {
        TuyaApiParams params = new ApiParams(
                "tuya.m.device.family.get", "1.0");
        params.setSessionRequire(true);
        params.putPostData("devId", devId);
        this.asyncRequest(params, GroupBean.class, listener);
    }
}
