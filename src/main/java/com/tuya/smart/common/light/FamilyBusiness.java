package com.tuya.smart.common.light;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.message.base.bean.GroupBean;

/** FamilyBusiness: looks up the home (group) of a message, by home id or by one of its devices. */
public class FamilyBusiness extends Business {

    /** The home with the given id. */
    public void getFamily(String homeId, ResultListener<GroupBean> listener) {
        TuyaApiParams params = new ApiParams("tuya.m.location.get", "1.0");
        params.setSessionRequire(true);
        params.setGid(homeId);
        asyncRequest(params, GroupBean.class, listener);
    }

    /** The home that holds the device. */
    public void getFamilyByDevice(String devId, ResultListener<GroupBean> listener) {
        TuyaApiParams params = new ApiParams("tuya.m.device.family.get", "1.0");
        params.setSessionRequire(true);
        params.putPostData("devId", devId);
        asyncRequest(params, GroupBean.class, listener);
    }
}
