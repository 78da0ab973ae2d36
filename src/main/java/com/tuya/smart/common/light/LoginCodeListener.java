/*
 * Handles the server's reply to the login-code request sent by LoginTokenListener, reading the
 * caller's callback, password, LoginModel and needVerificationPage flag from that listener. On
 * success it either opens the verification-code page for the returned email or mobile, or reports
 * success straight to the callback; on failure it passes the server's error code and message on.
 */
package com.tuya.smart.common.light;

import android.text.TextUtils;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.login.base.bean.LoginCodeBean;

public class LoginCodeListener  implements Business.ResultListener<LoginCodeBean> {
    /**
     * The single source of the callback, password, flag and model used below, so this object must
     * be built from a fully initialised token listener.
     */
    public final LoginTokenListener tokenListener;

    public LoginCodeListener(LoginTokenListener tokenListener) {
        this.tokenListener = tokenListener;
    }

    @Override
    public void onFailure(BusinessResponse bizResponse, final LoginCodeBean loginCodeBean, String apiName) {
        if (tokenListener.callback != null) {
            tokenListener.callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
        }
    }


    @Override
    public void onSuccess(BusinessResponse bizResponse, LoginCodeBean loginCodeBean, String apiName) {

        // Email is used when both are set; if both email and mobile are empty, no page opens and
        // the callback is not called.
        if (tokenListener.needVerificationPage){
            if(!TextUtils.isEmpty(loginCodeBean.getEmail())){
                tokenListener.loginModel.openVerificationCodePage(loginCodeBean.getEmail(), loginCodeBean.getCountryCode(), tokenListener.password, false, true);
            }else if (!TextUtils.isEmpty(loginCodeBean.getMobile())){
                tokenListener.loginModel.openVerificationCodePage(loginCodeBean.getMobile(), loginCodeBean.getCountryCode(), tokenListener.password, false, true);
            }
        }else {
            if (tokenListener.callback != null) {
                tokenListener.callback.onSuccess();
            }
        }
    }



}
