package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.api.ICommonConfigCallback;
import com.tuya.smart.android.user.bean.CommonConfigBean;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

/**
 * Requests of the guide, experience and profile-completion screens. Replies go to the handler:
 * 1001 (Result with the User) / 1002 (error) for the experience logins; 1003 / 1004 for the
 * privacy page config and 1005 / 1006 for the service agreement config (Result with the
 * CommonConfigBean). The experience logins send the device model and an options text; the API
 * names follow the method names. Calls carry no session.
 */
public class AgreementRequester extends BaseModel {
    public static final int WHAT_LOGIN_SUCCESS = 1001;
    public static final int WHAT_LOGIN_ERROR = 1002;
    public static final int WHAT_PRIVACY_SUCCESS = 1003;
    public static final int WHAT_PRIVACY_ERROR = 1004;
    public static final int WHAT_SERVICE_SUCCESS = 1005;
    public static final int WHAT_SERVICE_ERROR = 1006;

    private final Business business = new Business();

    public AgreementRequester(Context context, SafeHandler handler) {
        super(context, handler);
    }

    /** Experience login of the guide screen with the experience account's uid. */
    public void login(String uid, String deviceModel, String options) {
        TuyaApiParams params = new ApiParams("tuya.m.user.uid.experience.login", "1.0");
        params.setSessionRequire(false);
        params.putPostData("uid", uid);
        params.putPostData("deviceModel", deviceModel);
        params.putPostData("options", options);
        business.asyncRequest(params, User.class, loginListener());
    }

    /** Experience login with the code the experience screen was given. */
    public void mobileExperienceLogin(String mobileCode, String deviceModel, String options) {
        TuyaApiParams params = new ApiParams("tuya.m.user.mobile.experience.login", "1.0");
        params.setSessionRequire(false);
        params.putPostData("code", mobileCode);
        params.putPostData("deviceModel", deviceModel);
        params.putPostData("options", options);
        business.asyncRequest(params, User.class, loginListener());
    }

    /** Loads the common config for the privacy page (1003 / 1004). */
    public void loadPrivacy() {
        loadCommonConfig(WHAT_PRIVACY_SUCCESS, WHAT_PRIVACY_ERROR);
    }

    /** Loads the common config for the service agreement page (1005 / 1006). */
    public void loadServiceAgreement() {
        loadCommonConfig(WHAT_SERVICE_SUCCESS, WHAT_SERVICE_ERROR);
    }

    /** The experience screen's privacy link: same as loadPrivacy. */
    public void requestAnonymousConfig() {
        loadPrivacy();
    }

    /** The experience screen's service agreement link: same as loadServiceAgreement. */
    public void requestExperienceConfig() {
        loadServiceAgreement();
    }

    private void loadCommonConfig(int successWhat, int errorWhat) {
        TuyaHomeSdk.getUserInstance().getCommonServices(new ICommonConfigCallback() {
            @Override
            public void onSuccess(CommonConfigBean bean) {
                resultSuccess(successWhat, bean);
            }

            @Override
            public void onError(String errorCode, String error) {
                resultError(errorWhat, errorCode, error);
            }
        });
    }

    private Business.ResultListener<User> loginListener() {
        return new Business.ResultListener<User>() {
            @Override
            public void onFailure(BusinessResponse response, User user, String apiName) {
                resultError(WHAT_LOGIN_ERROR, response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, User user, String apiName) {
                if (user == null) {
                    resultError(WHAT_LOGIN_ERROR, Business.ERROR_PARSE, "the answer holds no user");
                    return;
                }
                resultSuccess(WHAT_LOGIN_SUCCESS, user);
            }
        };
    }

    @Override
    public void onDestroy() {
        business.onDestroy();
    }
}
