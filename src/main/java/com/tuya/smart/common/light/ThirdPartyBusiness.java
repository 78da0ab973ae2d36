/*
 * Builds the server requests for a camera's third-party features: third-party info, device
 * details, sharing-owner lookup, removal of a shared device, and AP status. Each method fills
 * ApiParams with an API name, version 1.0 and its post data, then hands it to the base class's
 * asynchronous call, which delivers the parsed result to the given listener.
 */
package com.tuya.smart.common.light;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.camera.uiview.bean.ThirdControlBean;
import com.tuya.smart.ipc.panelmore.bean.ShareInfoBean;

import java.util.ArrayList;

public class ThirdPartyBusiness extends Business {

    public void getThirdPartyInfo(ResultListener<ArrayList<ThirdControlBean>> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.app.third.party.info", "1.0");
        // Requests marked session-required are sent only for a logged-in user; the two sharing
        // calls below do not set this flag.
        apiParams.setSessionRequire(true);

        // The reply is parsed as a list of ThirdControlBean.
        asyncArrayList(apiParams, ThirdControlBean.class, listener);
    }

    public void getDeviceInfo(String devId, ResultListener<JSONObject> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.device.get", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);

        asyncRequest(apiParams, JSONObject.class, listener);
    }


    public void findResourceOwner(String devId, ResultListener<ShareInfoBean> listener) {
        String message = "--devId--" + devId;
        ApiParams apiParams = new ApiParams("tuya.m.sharing.sharer.resowner.find", "1.0");
        // The device id is sent under the key "resId", not "devId".
        apiParams.putPostData("resId", devId);

        asyncRequest(apiParams, ShareInfoBean.class, listener);
    }

    public void removeSharedResource(String devId, ResultListener<Boolean> listener) {
        String message = "--devId--" + devId;
        ApiParams apiParams = new ApiParams("tuya.m.sharing.sharer.remove.res", "1.0");
        apiParams.putPostData("resId", devId);

        // The listener receives only a Boolean result.
        asyncRequestBoolean(apiParams, listener);
    }

    public void getApStatus(String devId, ResultListener<JSONObject> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.ipc.ap.status", "1.0");
        apiParams.putPostData("devId", devId);
        apiParams.setSessionRequire(true);

        // No result class is given here, unlike getDeviceInfo, so the JSONObject the listener
        // receives comes from the base class's default parsing.
        asyncRequest(apiParams, listener);
    }
}
