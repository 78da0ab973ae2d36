package com.tuya.sdk.user.business;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.bean.User;

/**
 * Account requests of the SDK user layer. The project names no server API for switching the
 * account region, so that request answers onFailure with ERROR_NOT_SUPPORTED.
 */
public class UserBusiness extends Business {

    public static final String ERROR_NOT_SUPPORTED = "NOT_SUPPORTED";

    public void switchUserRegion(String countryCode, ResultListener<User> listener) {
        if (listener != null) {
            listener.onFailure(new BusinessResponse(false, ERROR_NOT_SUPPORTED,
                    "switchUserRegion is not supported", null), null, "switchUserRegion");
        }
    }
}
