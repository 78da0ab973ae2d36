/*
 * Sends two sharing API requests for a device at version "1.0", each posting the device id as
 * "resId". One looks up the resource owner and parses the reply into ShareInfoBean. The other
 * removes the shared resource and reports a Boolean.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.ipc.old.panelmore.bean.ShareInfoBean;

public class ResourceShareBusiness extends Business {

    public void findResourceOwner(String devId, ResultListener<ShareInfoBean> listener) {
        String cacheKey = "--devId--" + devId;

        TuyaApiParams apiParams = new ApiParams("tuya.m.sharing.sharer.resowner.find",
                "1.0");
        apiParams.putPostData("resId", devId);
        // The reply is parsed as ShareInfoBean and handed to the listener asynchronously.
        asyncRequest(apiParams, ShareInfoBean.class, listener);
    }

    public void removeSharedResource(String devId, ResultListener<Boolean> listener) {
        String cacheKey = "--devId--" +devId;
        TuyaApiParams apiParams = new ApiParams("tuya.m.sharing.sharer.remove.res",
                "1.0");
        apiParams.putPostData("resId", devId);
        asyncRequestBoolean(apiParams, listener);
    }
}
