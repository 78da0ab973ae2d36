// Model of the QR-code login: asks the cloud which device shows the scanned code, then authorizes
// that device's login with the signed-in account (for the current home).
package com.tuya.smart.common.light;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.login.base.model.IQRCodeModel;

/**
 * Messages to QRCodeLoginPresenter: 5 authorized, 4 failed (Result with the error), 6 the code's
 * device has no name, 7 the device name (Result holding the String).
 */
public class QRCodeLoginModel extends BaseModel implements IQRCodeModel {
    /**
     * Sent with the scanned token to learn which device shows the code.
     */
    public static final String API_CHECK = "tuya.m.user.qrcode.check";
    /**
     * Sent with the token and the current home id to approve that device's login.
     */
    public static final String API_AUTHORIZE = "tuya.m.user.qrcode.authorize";

    /**
     * Owned by this model and torn down in onDestroy.
     */
    private final Business business = new Business();

    public QRCodeLoginModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void checkQRCode(String qrToken) {
        ApiParams params = new ApiParams(API_CHECK, "1.0");
        params.setSessionRequire(true);
        params.putPostData("token", qrToken);
        business.asyncRequest(params, new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse response, JSONObject result, String api) {
                // A null result or a missing or empty deviceName gives message 6. For
                // {"deviceName":"TV"}, message 7 carries "TV".
                String name = result == null ? null : result.getString("deviceName");
                if (TextUtils.isEmpty(name)) {
                    resultSuccess(6, null);
                } else {
                    resultSuccess(7, name);
                }
            }

            @Override
            public void onFailure(BusinessResponse response, JSONObject result, String api) {
                // The failure uses the response's own error code and message.
                resultError(4, response.errorCode, response.errorMsg);
            }
        });
    }

    @Override
    public void authorizeLogin(long currentHomeId, String qrcodeToken) {
        ApiParams params = new ApiParams(API_AUTHORIZE, "1.0");
        params.setSessionRequire(true);
        params.putPostData("token", qrcodeToken);
        // The home id is posted as a long together with the token.
        params.putPostData("homeId", currentHomeId);
        business.asyncRequestBoolean(params, new Business.ResultListener<Boolean>() {
            @Override
            public void onSuccess(BusinessResponse response, Boolean ok, String api) {
                // The Boolean is forwarded as it came, so a false answer still arrives as message
                // 5 and the presenter has to look at it.
                resultSuccess(5, ok);
            }

            @Override
            public void onFailure(BusinessResponse response, Boolean ok, String api) {
                // Uses the same message 4 as a failed check, so the presenter cannot tell the two
                // failures apart by number.
                resultError(4, response.errorCode, response.errorMsg);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Hands teardown to the Business created with this model.
        business.onDestroy();
    }
}
