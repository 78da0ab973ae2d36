package com.tuya.smart.common.light;

import com.tuya.sdk.user.bean.TokenBean;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.login.base.bean.PersonalBean;

/**
 * Account settings requests: password change with a verification code, the user's profile and
 * the switches of the common config. The API names follow the method names; the cloud stand-in
 * answers them.
 */
public class SettingBusiness extends Business {

    private static TuyaApiParams params(String apiName, boolean session) {
        TuyaApiParams params = new ApiParams(apiName, "1.0");
        params.setSessionRequire(session);
        return params;
    }

    /** Asks for the one-time token and RSA key that encrypt the new password. */
    public void userNameTokenGet(String countryCode, String userName, boolean isUid, String region,
                                 ResultListener<TokenBean> listener) {
        TuyaApiParams params = params("tuya.m.user.username.token.get", false);
        params.putPostData("countryCode", countryCode);
        params.putPostData("username", userName);
        params.putPostData("isUid", isUid);
        params.putPostData("region", region);
        asyncRequest(params, TokenBean.class, listener);
    }

    /** Sets the new (encrypted) password, checked with the verification code. */
    public void submitPassword(String countryCode, String userName, String code, String password,
                               String token, boolean isRsa, ResultListener<Boolean> listener) {
        TuyaApiParams params = params("tuya.m.user.password.reset", false);
        params.putPostData("countryCode", countryCode);
        params.putPostData("username", userName);
        params.putPostData("code", code);
        params.putPostData("newPasswd", password);
        params.putPostData("token", token);
        params.putPostData("ifencrypt", isRsa ? 1 : 0);
        asyncRequestBoolean(params, listener);
    }

    /** Reads the signed-in user's profile. */
    public void userInfoUpdate(ResultListener<PersonalBean> listener) {
        asyncRequest(params("tuya.m.user.info.get", true), PersonalBean.class, listener);
    }

    /** Asks whether the config switches named in dps are on. */
    public void query(String dps, ResultListener<Boolean> listener) {
        TuyaApiParams params = params("tuya.m.user.config.query", true);
        params.putPostData("dps", dps);
        asyncRequestBoolean(params, listener);
    }
}
