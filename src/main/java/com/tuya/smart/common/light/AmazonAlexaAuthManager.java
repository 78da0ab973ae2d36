// Alexa Voice Service authorization of a device (AmazonAlexaAuthPresenter2): asks the Amazon sign-in for the
// device's code and posts it as what 1, or a cancelled sign-in as what 2.
package com.tuya.smart.common.light;

import android.content.Context;

import com.syteno.signin.AmazonLoginStandIn;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;

public class AmazonAlexaAuthManager extends BaseModel {

    public AmazonAlexaAuthManager(Context context, SafeHandler handler) {
        super(context, handler);
    }

    /** The device (productId, deviceSn) asks for the account; the code comes back for redeeming at the server. */
    public void authorize(String clientId, String productId, String redirectUri, String responseType, String grantType,
            String deviceId, String deviceSn, String serverUrl) {
        AmazonLoginStandIn.Authorization answer = AmazonLoginStandIn.authorize(productId, deviceSn, null);
        if (answer == null) {
            resultError(2, "cancel", "cancelled");
        } else {
            resultSuccess(1, answer.authCode);
        }
    }
}
