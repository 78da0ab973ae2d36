package com.tuya.smart.common.light;

import com.tuya.sdk.user.bean.TokenBean;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.login.base.bean.LoginCodeBean;
import com.tuya.smart.login.base.bean.NotifyInfoBean;

/**
 * Account requests of the login screens (login token, password and code login, verification
 * codes, binding). Each method sends one cloud call; the API names follow the method names and
 * the cloud stand-in answers them. Calls made before login carry no session.
 */
public class UserBusiness2 extends Business {

    private static TuyaApiParams params(String apiName, boolean session) {
        TuyaApiParams params = new ApiParams(apiName, "1.0");
        params.setSessionRequire(session);
        return params;
    }

    /** Asks for the one-time login token and the RSA key that encrypts the password. */
    public void userNameTokenGet(String countryCode, String userName, boolean isUid, String region,
                                 ResultListener<TokenBean> listener) {
        TuyaApiParams params = params("tuya.m.user.username.token.get", false);
        params.putPostData("countryCode", countryCode);
        params.putPostData("username", userName);
        params.putPostData("isUid", isUid);
        params.putPostData("region", region);
        asyncRequest(params, TokenBean.class, listener);
    }

    private TuyaApiParams loginParams(String apiName, String countryCode, String userName,
                                      String password, String token, boolean isRsa, String extra) {
        TuyaApiParams params = params(apiName, false);
        params.putPostData("countryCode", countryCode);
        params.putPostData("username", userName);
        params.putPostData("passwd", password);
        params.putPostData("token", token);
        params.putPostData("ifencrypt", isRsa ? 1 : 0);
        params.putPostData("options", extra);
        return params;
    }

    /** Logs in with a user name (phone or e-mail) and the encrypted password. */
    public void userNameLogin(String countryCode, String userName, String password, String token,
                              boolean isRsa, String extra, ResultListener<User> listener) {
        asyncRequest(loginParams("tuya.m.user.username.login", countryCode, userName, password, token,
                isRsa, extra), User.class, listener);
    }

    /** Password login of the password screen; same parameters as userNameLogin. */
    public void userNamePasswordLogin(String countryCode, String userName, String password, String token,
                                      boolean isRsa, String extra, ResultListener<User> listener) {
        asyncRequest(loginParams("tuya.m.user.username.password.login", countryCode, userName, password,
                token, isRsa, extra), User.class, listener);
    }

    /** Checks the password and asks for a login code; the answer names where it was sent. */
    public void getLoginCode(String countryCode, String userName, String password, String token,
                             boolean isRsa, String extra, ResultListener<LoginCodeBean> listener) {
        asyncRequest(loginParams("tuya.m.user.login.code.get", countryCode, userName, password, token,
                isRsa, extra), LoginCodeBean.class, listener);
    }

    /** Sends a verification code of the given type to the phone number or e-mail address. */
    public void sendVerifyCodeWithUserName(String userName, String region, String countryCode, int type,
                                           ResultListener<String> listener) {
        TuyaApiParams params = params("tuya.m.user.verifycode.send", false);
        params.putPostData("username", userName);
        params.putPostData("region", region);
        params.putPostData("countryCode", countryCode);
        params.putPostData("type", type);
        asyncRequest(params, String.class, listener);
    }

    /** Checks a verification code of the given type. */
    public void checkCodeWithUserName(String userName, String region, String countryCode, String code,
                                      int type, ResultListener<Boolean> listener) {
        TuyaApiParams params = params("tuya.m.user.verifycode.check", false);
        params.putPostData("username", userName);
        params.putPostData("region", region);
        params.putPostData("countryCode", countryCode);
        params.putPostData("code", code);
        params.putPostData("type", type);
        asyncRequestBoolean(params, listener);
    }

    /** Binds a new account name (e-mail) to the signed-in user, checked with its code. */
    public void rebindAccount(String account, String countryCode, String password, String code,
                              ResultListener<Boolean> listener) {
        TuyaApiParams params = params("tuya.m.user.account.rebind", true);
        params.putPostData("account", account);
        params.putPostData("countryCode", countryCode);
        params.putPostData("passwd", password);
        params.putPostData("code", code);
        asyncRequestBoolean(params, listener);
    }

    /** Sends the code that binding the account name needs. */
    public void sendBindCode(String account, String countryCode, ResultListener<Boolean> listener) {
        TuyaApiParams params = params("tuya.m.user.bind.code.send", true);
        params.putPostData("account", account);
        params.putPostData("countryCode", countryCode);
        asyncRequestBoolean(params, listener);
    }

    /** Binds the account name with its code and sets its password. */
    public void bindAccount(String account, String countryCode, String code, String password,
                            ResultListener<Boolean> listener) {
        TuyaApiParams params = params("tuya.m.user.account.bind", true);
        params.putPostData("account", account);
        params.putPostData("countryCode", countryCode);
        params.putPostData("code", code);
        params.putPostData("passwd", password);
        asyncRequestBoolean(params, listener);
    }

    /** Logs in with a phone number or e-mail address and the code sent to it. */
    public void loginWithVerifyCode(String account, String countryCode, String code,
                                    ResultListener<User> listener) {
        TuyaApiParams params = params("tuya.m.user.verifycode.login", false);
        params.putPostData("username", account);
        params.putPostData("countryCode", countryCode);
        params.putPostData("code", code);
        asyncRequest(params, User.class, listener);
    }

    /** How many SMS and phone notifications the account has left. */
    public void requestNotifyInfo(ResultListener<NotifyInfoBean> listener) {
        asyncRequest(params("tuya.m.user.notify.quota.get", true), NotifyInfoBean.class, listener);
    }
}
