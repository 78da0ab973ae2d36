// The Google Home ("flip") linking service that the login redirect and the panel's third-party controls look up.
package com.tuya.smart.google_flip;

import android.app.Activity;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.common.light.GoogleFlipApi;
import com.tuya.smart.sociallogin_api.GoogleFlipService;
import com.tuya.smart.sociallogin_api.ITuyaGoogleFlipDpLink;
import com.tuya.smart.sociallogin_api.bean.GoogleDpLinkBean;

/**
 * The deep-link check asks the cloud for the user's Google link info (GoogleFlipApi.requestDpLinkInfo).
 * No screen of the code starts a Google authorization, so after login no linking is pending and the
 * login goes on as usual.
 */
public class GoogleFlipServiceImpl extends GoogleFlipService {

    @Override
    public boolean interceptLogin(Activity activity) {
        return false;
    }

    @Override
    public void checkDpLink(ITuyaGoogleFlipDpLink callback) {
        GoogleFlipApi api = new GoogleFlipApi();
        api.requestDpLinkInfo(new Business.ResultListener<GoogleDpLinkBean>() {
            @Override
            public void onFailure(BusinessResponse response, GoogleDpLinkBean bean, String apiName) {
                callback.onError();
            }

            @Override
            public void onSuccess(BusinessResponse response, GoogleDpLinkBean bean, String apiName) {
                callback.onResult(bean);
            }
        });
    }
}
