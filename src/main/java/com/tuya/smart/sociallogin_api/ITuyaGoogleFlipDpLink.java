package com.tuya.smart.sociallogin_api;

import com.tuya.smart.sociallogin_api.bean.GoogleDpLinkBean;

/** Result of the Google Home deep-link check. */
public interface ITuyaGoogleFlipDpLink {
    void onResult(GoogleDpLinkBean linkBean);

    void onError();
}
