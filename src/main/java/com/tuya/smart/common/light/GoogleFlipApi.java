/*
 * Wraps two backend calls that need a session as asynchronous requests. One generates an
 * authorization code and the other fetches link information; each reply is parsed into its bean
 * type and delivered to the given listener.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.google_flip.bean.GoogleFlipAuthCodeBean;
import com.tuya.smart.sociallogin_api.bean.GoogleDpLinkBean;

public class GoogleFlipApi extends Business {

    public void requestAuthCode(ResultListener<GoogleFlipAuthCodeBean> listener) {
        TuyaApiParams apiParams = new ApiParams("tuya.proxy.authorization.code.generate", "1.0");
        apiParams.setSessionRequire(true);
        // Only the code request sets skillType to direct_action; the link info request sends no
        // post data.
        apiParams.putPostData("skillType","direct_action");
        asyncRequest(apiParams, GoogleFlipAuthCodeBean.class, listener);

    }
    public void requestDpLinkInfo(ResultListener<GoogleDpLinkBean> listener) {
        TuyaApiParams apiParams = new ApiParams("tuya.proxy.login.link.getGoogleLinkInfo", "1.0");
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, GoogleDpLinkBean.class, listener);

    }
}
