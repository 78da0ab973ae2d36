/*
 * Wraps three device-group sharing API calls: each builds ApiParams with an API name and version,
 * adds the post fields and issues an asynchronous request whose parsed result goes to the caller's
 * listener.
 */
package com.tuya.smart.common.light;

import com.tuya.sdk.personal.bean.DevShareUserBean;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;

import java.util.ArrayList;

public class DeviceShareBusiness extends Business {


    public void addShareUserForGroup(long homeId, String cc, String email, long gdrId, Business.ResultListener<DevShareUserBean> listener) {
        TuyaApiParams params = new ApiParams("tuya.m.sharing.device.group.account.add", "2.0");
        params.putPostData("countryCode", cc);
        params.putPostData("userAccount", email);
        params.putPostData("devGroupId", gdrId);
        // The home id is sent as groupId, while the device group id goes in devGroupId.
        params.putPostData("groupId", homeId);
        asyncRequest(params, DevShareUserBean.class, listener);
    }

    public void queryGroupSharedUserList(long gdrId, Business.ResultListener<ArrayList<DevShareUserBean>> listener) {
        TuyaApiParams params = new ApiParams("tuya.m.sharing.device.group.member.list", "1.0");
        params.putPostData("devGroupId", gdrId);
        // Uses asyncArrayList because this response is parsed as a list of DevShareUserBean rather
        // than a single object.
        asyncArrayList(params, DevShareUserBean.class, listener);
    }

    public void removeGroupShare(long gdrId, long relationId, Business.ResultListener<Boolean> listener) {
        TuyaApiParams params = new ApiParams("tuya.m.sharing.device.group.remove", "1.0");
        params.putPostData("relationId", relationId);
        params.putPostData("devGroupId", gdrId);
        asyncRequest(params, Boolean.class, listener);
    }
}
