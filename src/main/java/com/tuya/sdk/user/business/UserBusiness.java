package com.tuya.sdk.user.business;

import com.tuya.sdk.user.bean.TokenBean;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.bean.User;

/**
 * Account requests of the SDK user layer: the login token, password login, registration, password
 * reset, verification codes, the profile and its changes and the app domains of a business code. The
 * API names are those the login screens' requests use (UserBusiness2, SettingBusiness), for the
 * domains the camera settings' (CameraConfigBusiness), and this project's own for the time zone,
 * temperature unit, avatar and third-party login. Calls made before login carry no session. The project names no
 * server API for switching the account region, so that request answers onFailure with
 * ERROR_NOT_SUPPORTED.
 */
public class UserBusiness extends Business {

    public static final String ERROR_NOT_SUPPORTED = "NOT_SUPPORTED";

    private static TuyaApiParams params(String apiName, boolean session) {
        TuyaApiParams params = new ApiParams(apiName, "1.0");
        params.setSessionRequire(session);
        return params;
    }

    /** Asks for the one-time token and the RSA key (modulus, exponent) that encrypts a password. */
    public void userNameTokenGet(String countryCode, String userName, ResultListener<TokenBean> listener) {
        TuyaApiParams params = params("tuya.m.user.username.token.get", false);
        params.putPostData("countryCode", countryCode);
        params.putPostData("username", userName);
        params.putPostData("isUid", false);
        params.putPostData("region", "");
        asyncRequest(params, TokenBean.class, listener);
    }

    /** Logs in with a phone number or e-mail address and its (encrypted) password. */
    public void passwordLogin(String countryCode, String userName, String password, String token,
                              boolean isRsa, ResultListener<User> listener) {
        TuyaApiParams params = params("tuya.m.user.username.password.login", false);
        params.putPostData("countryCode", countryCode);
        params.putPostData("username", userName);
        params.putPostData("passwd", password);
        params.putPostData("token", token);
        params.putPostData("ifencrypt", isRsa ? 1 : 0);
        asyncRequest(params, User.class, listener);
    }

    /**
     * Logs in with the token a sign-in service (type "wx", "qq", "gg") handed the app, and the
     * service's extra data (JSON); this project's own API name.
     */
    public void thirdLogin(String countryCode, String token, String type, String extraInfo, ResultListener<User> listener) {
        TuyaApiParams params = params("tuya.m.user.third.login", false);
        params.putPostData("countryCode", countryCode);
        params.putPostData("token", token);
        params.putPostData("type", type);
        params.putPostData("extraInfo", extraInfo);
        asyncRequest(params, User.class, listener);
    }

    /** Registers a phone number or e-mail address, checked with its code; answers the new user. */
    public void register(String userName, String region, String countryCode, String code, String password,
                         String token, boolean isRsa, ResultListener<User> listener) {
        TuyaApiParams params = params("tuya.m.user.username.register", false);
        params.putPostData("username", userName);
        params.putPostData("region", region);
        params.putPostData("countryCode", countryCode);
        params.putPostData("code", code);
        params.putPostData("passwd", password);
        params.putPostData("token", token);
        params.putPostData("ifencrypt", isRsa ? 1 : 0);
        asyncRequest(params, User.class, listener);
    }

    /** Sets a new (encrypted) password for the account, checked with the verification code. */
    public void resetPassword(String countryCode, String userName, String code, String password,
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

    /** Sends the code that binding a phone number or e-mail address to the signed-in user needs. */
    public void sendBindVerifyCode(String countryCode, String account, ResultListener<Boolean> listener) {
        TuyaApiParams params = params("tuya.m.user.bind.code.send", true);
        params.putPostData("account", account);
        params.putPostData("countryCode", countryCode);
        asyncRequestBoolean(params, listener);
    }

    /** Binds a phone number to the signed-in user with the code sent to it. */
    public void bindMobile(String countryCode, String phone, String code, ResultListener<Boolean> listener) {
        TuyaApiParams params = params("tuya.m.user.account.bind", true);
        params.putPostData("account", phone);
        params.putPostData("countryCode", countryCode);
        params.putPostData("code", code);
        asyncRequestBoolean(params, listener);
    }

    /** Renames the signed-in user. */
    public void updateNickName(String nickName, ResultListener<Boolean> listener) {
        TuyaApiParams params = params("tuya.m.user.nickname.update", true);
        params.putPostData("nickName", nickName);
        asyncRequestBoolean(params, listener);
    }

    /** Sets the signed-in user's time zone (own API name: the code names none). */
    public void updateTimeZone(String timezoneId, ResultListener<Boolean> listener) {
        TuyaApiParams params = params("tuya.m.user.timezone.update", true);
        params.putPostData("timezoneId", timezoneId);
        asyncRequestBoolean(params, listener);
    }

    /** Sets the signed-in user's temperature unit, 1 Celsius or 2 Fahrenheit (own API name). */
    public void updateTempUnit(int tempUnit, ResultListener<Boolean> listener) {
        TuyaApiParams params = params("tuya.m.user.temp.unit.update", true);
        params.putPostData("tempUnit", tempUnit);
        asyncRequestBoolean(params, listener);
    }

    /** Makes an uploaded picture (its cloud key) the signed-in user's avatar; answers its URL (own API name). */
    public void updateHeadPic(String cloudKey, ResultListener<String> listener) {
        TuyaApiParams params = params("tuya.m.user.avatar.update", true);
        params.putPostData("cloudKey", cloudKey);
        asyncRequest(params, String.class, listener);
    }

    /** Reads the signed-in user's profile (the request SettingBusiness.userInfoUpdate makes). */
    public void userInfoGet(ResultListener<User> listener) {
        asyncRequest(params("tuya.m.user.info.get", true), User.class, listener);
    }

    /** Sends a verification code of the given type (1 register, 3 password reset, ...). */
    public void sendVerifyCode(String userName, String region, String countryCode, int type,
                               ResultListener<String> listener) {
        TuyaApiParams params = params("tuya.m.user.verifycode.send", false);
        params.putPostData("username", userName);
        params.putPostData("region", region);
        params.putPostData("countryCode", countryCode);
        params.putPostData("type", type);
        asyncRequest(params, String.class, listener);
    }

    /** Checks a verification code of the given type. */
    public void checkCode(String userName, String region, String countryCode, String code, int type,
                          ResultListener<Boolean> listener) {
        TuyaApiParams params = params("tuya.m.user.verifycode.check", false);
        params.putPostData("username", userName);
        params.putPostData("region", region);
        params.putPostData("countryCode", countryCode);
        params.putPostData("code", code);
        params.putPostData("type", type);
        asyncRequestBoolean(params, listener);
    }

    /** The app domains of a business code, each under its key (the request CameraConfigBusiness makes for one code). */
    public void queryDomains(String bizCode, ResultListener<java.util.ArrayList<com.tuya.smart.camera.base.bean.CloudUrlBean>> listener) {
        TuyaApiParams params = params("tuya.ia.app.domain.query", true);
        params.putPostData("bizCode", bizCode);
        asyncArrayList(params, com.tuya.smart.camera.base.bean.CloudUrlBean.class, listener);
    }

    public void switchUserRegion(String countryCode, ResultListener<User> listener) {
        if (listener != null) {
            listener.onFailure(new BusinessResponse(false, ERROR_NOT_SUPPORTED,
                    "switchUserRegion is not supported", null), null, "switchUserRegion");
        }
    }
}
