/*
 * Runs the login model: it validates username and password, then performs a two-step server
 * exchange in which a token and RSA public key are fetched for the user, the MD5-hashed password
 * is encrypted with that key, and a login or login-code request is sent with the token. Results
 * reach the caller through its ILoginCallback or IValidateCallback, while validation failures are
 * posted to mHandler and common-config results go through BaseModel's resultSuccess and
 * resultError. Depending on the reply it can also start the phone or email bind activity or the
 * verification-code activity. All network calls share the one UserBusiness2 instance, which
 * onDestroy releases.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.user.bean.TokenBean;
import com.tuya.smart.android.base.database.StorageHelper;
import com.tuya.smart.android.common.utils.MD5Util;
import com.tuya.smart.android.common.utils.RSAUtil;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.api.ICommonConfigCallback;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.api.IValidateCallback;
import com.tuya.smart.android.user.bean.CommonConfigBean;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.R;
import com.tuya.smart.login.base.activity.BindPhoneVerificationCodeActivity;
import com.tuya.smart.login.base.activity.SmsLoginPhoneBindActivity;

import java.util.HashMap;
import java.util.Map;

public class LoginModel extends BaseModel {

    /**
     * Shared by every request in this class and reached by LoginTokenListener through
     * getUserBusiness; onDestroy releases it.
     */
    public UserBusiness2 userBusiness = new UserBusiness2();

    public LoginModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    /**
     * Null or empty fails with WHAT_USERNAME_ERROR; any other string, even one made only of
     * spaces, passes.
     */
    public final Result checkUsername(String username) {
        if (TextUtils.isEmpty(username)) {
            //账号不能为空
            return new Result("WHAT_USERNAME_ERROR", "username error");
        }
        return new Result();
    }

    public final Result checkPassword(String password) {
        if (TextUtils.isEmpty(password)) {
            //密码不能为空
            return new Result("WHAT_PASSWORD_ERROR", "password error");
        }

        return new Result();
    }

    /**
     * Checks username before password and stops at the first failure, posting message 16 with that
     * Result's code and text to mHandler. Example: username "" and password "" posts only
     * WHAT_USERNAME_ERROR and returns false, and the password is never checked. Every login method
     * below simply does nothing more when this is false, so the caller learns of the error only
     * through the handler, not its callback.
     */
    public boolean checkCredentials(String username, String password) {
        Result ret = checkUsername(username);
        if (!ret.isSuccess()) {
            Message msg = MessageFactory.createMessage(
                    16, ret.getErrorCode(), ret.getError());
            mHandler.sendMessage(msg);
            return false;
        }

        ret = checkPassword(password);
        if (!ret.isSuccess()) {
            Message msg = MessageFactory.createMessage(
                    16, ret.getErrorCode(), ret.getError());
            mHandler.sendMessage(msg);
            return false;
        }
        return true;
    }

    /**
     * Two network steps: fetch the token and key for the username, then log in with the encrypted
     * password. On success the user is handed to the SDK's loginSuccess before callback.onSuccess
     * runs; a failure at either step goes to callback.onError with the server's code and message.
     * A null callback is allowed and skipped.
     */
    public void loginWithCredentials(final String countryCode, final String username, final String password, final String extra, final ILoginCallback callback) {
        if(checkCredentials(username,password)){
            userBusiness.userNameTokenGet(countryCode, username, false, "", new Business.ResultListener<TokenBean>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, TokenBean tokenBean, String apiName) {
                    if (callback != null) {
                        callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                    }
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, TokenBean tokenBean, String apiName) {

                    // Starts from the MD5 Base64 hash; the key text is the public key, a newline,
                    // then the exponent. If either RSA call throws, the hash is sent as it is with
                    // isRsa false, telling the server no RSA layer was applied.
                    String epassword = MD5Util.md5AsBase64(password);
                    boolean isRsa = false;
                    try {
                        RSAUtil.generateRSAPublicKey("", tokenBean.getPublicKey() + "\n" + tokenBean.getExponent());
                        epassword = RSAUtil.encrypt("RSA/ECB/PKCS1Padding", epassword);
                        isRsa = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Needs the token from the first reply, so it can only run inside that reply's
                    // onSuccess; isRsa and extra are passed through unchanged.
                    getUserBusiness(LoginModel.this).userNameLogin(countryCode, username, epassword, tokenBean.getToken(),
                            isRsa, extra, new Business.ResultListener<User>() {

                                @Override
                                public void onFailure(BusinessResponse bizResponse, User user, String apiName) {
                                    if (callback != null) {
                                        callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                                    }
                                }

                                @Override
                                public void onSuccess(BusinessResponse bizResponse, User user, String apiName) {
                                    // The SDK's user instance is updated before the caller is
                                    // notified.
                                    TuyaHomeSdk.getUserInstance().loginSuccess(user);
                                    if (callback != null) {
                                        callback.onSuccess(user);
                                    }
                                }
                            });
                }
            });
        }
    }



    /**
     * Uses result codes 101 and 102 for success and error, while fetchCommonConfigForLogin uses
     * 103 and 104, so a receiver can tell the two requests apart.
     */
    public void fetchCommonConfig(String realCountry) {
        requestCommonConfig(realCountry, 101, 102);
    }

    public void fetchCommonConfigForLogin(String realCountry) {
        requestCommonConfig(realCountry, 103, 104);
    }

    /**
     * The request goes through TuyaHomeSdk's user instance rather than userBusiness; the config
     * bean, or the error code and text, is delivered under the chosen code via resultSuccess or
     * resultError.
     */
    public final void requestCommonConfig(String realCountry, final int successWhat, final int errorWhat) {
        if (userBusiness != null) {
            TuyaHomeSdk.getUserInstance().getCommonServices(new ICommonConfigCallback() {
                @Override
                public void onSuccess(CommonConfigBean configBean) {
                    notifySuccess(LoginModel.this, successWhat, configBean);
                }

                @Override
                public void onError(String errorCode, String error) {
                    notifyError(LoginModel.this, errorWhat, errorCode, error);
                }
            });
        }
    }

    /**
     * Starts SmsLoginPhoneBindActivity for a result with request code 1001; mContext must be an
     * Activity or the cast throws ClassCastException. phoneOrEmailType carries a display string,
     * as loginWithPassword passes the login_email resource text.
     */
    public void openPhoneBindPage(String username, String countryCode, String phoneOrEmailType, boolean isLogin) {
        Intent intent = new Intent(mContext, SmsLoginPhoneBindActivity.class);
        intent.putExtra("user_name", username);
        intent.putExtra("countrycode", countryCode);
        intent.putExtra("islogin", isLogin);
        intent.putExtra("phoneOrEmailType", phoneOrEmailType);
        ActivityNavigator.startActivityForResult((Activity) mContext, intent, 1001, 0, false);
    }

    /**
     * Same launch as openPhoneBindPage with request code 1001, but for
     * BindPhoneVerificationCodeActivity and with the password and an islogincheck flag added to
     * the extras; LoginCodeListener calls it with isLogin false and isLoginCheck true.
     */
    public void openVerificationCodePage(String username, String countryCode, String password, boolean isLogin, boolean isLoginCheck) {
        Intent intent = new Intent(mContext, BindPhoneVerificationCodeActivity.class);
        intent.putExtra("user_name", username);
        intent.putExtra("countrycode", countryCode);
        intent.putExtra("islogin", isLogin);
        intent.putExtra("islogincheck", isLoginCheck);
        intent.putExtra("password", password);
        ActivityNavigator.startActivityForResult((Activity) mContext, intent, 1001, 0, false);
    }

    /**
     * Same token-then-login exchange as loginWithCredentials, but it calls userNamePasswordLogin
     * and inspects the returned user's extras before completing the login, because a checkItems
     * entry there can require email binding first.
     */
    public void loginWithPassword(final String countryCode, final String username, final String password, final String extra, final ILoginCallback callback) {
        if(checkCredentials(username,password)){
            userBusiness.userNameTokenGet(countryCode, username, false, "", new Business.ResultListener<TokenBean>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, TokenBean tokenBean, String apiName) {
                    if (callback != null) {
                        callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                    }
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, TokenBean tokenBean, String apiName) {

                    String epassword = MD5Util.md5AsBase64(password);
                    boolean isRsa = false;
                    try {
                        RSAUtil.generateRSAPublicKey("", tokenBean.getPublicKey() + "\n" + tokenBean.getExponent());
                        epassword = RSAUtil.encrypt("RSA/ECB/PKCS1Padding", epassword);
                        isRsa = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    getUserBusiness(LoginModel.this).userNamePasswordLogin(countryCode, username, epassword, tokenBean.getToken(),
                            isRsa, extra, new Business.ResultListener<User>() {

                                @Override
                                public void onFailure(BusinessResponse bizResponse, User user, String apiName) {
                                    if (callback != null) {
                                        callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                                    }
                                }

                                @Override
                                public void onSuccess(BusinessResponse bizResponse, User user, String apiName) {
                                    Map<String, Object> checkItems = new HashMap<>();
                                    // A null user ends here with neither loginSuccess nor the
                                    // callback being called.
                                    if (user == null) return;

                                    // No extras means nothing to check, so the login completes at
                                    // once.
                                    if ((user.getExtras()) == null) {
                                        TuyaHomeSdk.getUserInstance().loginSuccess(user);
                                        if (callback != null) {
                                            callback.onSuccess(user);
                                        }
                                        return;
                                    }
                                    // checkItems is parsed as JSON from its string form. Only
                                    // need_email_bind set to true holds back the login; false, a
                                    // missing key, or no checkItems entry at all completes it as
                                    // usual.
                                    if (user.getExtras().containsKey("checkItems")) {
                                        try {
                                            JSONObject jsonObject = JSON.parseObject(user.getExtras().get("checkItems").toString());
                                            if (jsonObject.getBoolean("need_email_bind") != null) {
                                                // When binding is needed, the user is stored as JSON
                                                // under json_user and the bind page opens with
                                                // isLogin true; neither loginSuccess nor the
                                                // callback runs on this path.
                                                if (jsonObject.getBoolean("need_email_bind")) {
                                                    //needEmailBind
                                                    StorageHelper.setStringValue("json_user", JSON.toJSONString(user));
                                                    openPhoneBindPage(username, countryCode, getContext(LoginModel.this).getString(R.string.login_email), true);
                                                } else {
                                                    TuyaHomeSdk.getUserInstance().loginSuccess(user);
                                                    if (callback != null) {
                                                        callback.onSuccess(user);
                                                    }
                                                }
                                            }else {
                                                TuyaHomeSdk.getUserInstance().loginSuccess(user);
                                                if (callback != null) {
                                                    callback.onSuccess(user);
                                                }
                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    } else {
                                        TuyaHomeSdk.getUserInstance().loginSuccess(user);
                                        if (callback != null) {
                                            callback.onSuccess(user);
                                        }
                                    }

                                }
                            });
                }
            });
        }
    }


    // request login verifyCode
    public void requestLoginCode(final String username, final String countryCode, final String password, final String extra, final boolean needVerificationPage, final IValidateCallback callback) {
        // Same checks as the login methods; LoginTokenListener carries every argument to the
        // encrypted getLoginCode call, and LoginCodeListener then either opens the verification
        // page or calls callback.onSuccess, depending on needVerificationPage.
        if(checkCredentials(username,password)){
            userBusiness.userNameTokenGet(countryCode, username, false, "", new LoginTokenListener(this,callback,password,countryCode,username,extra,needVerificationPage));
        }
    }


    /**
     * Passes teardown on to userBusiness, the only field this class declares.
     */
    @Override
    public void onDestroy() {
        userBusiness.onDestroy();
    }

    /**
     * Static accessors used by LoginTokenListener and the anonymous listeners above to reach the
     * model's business object, context and BaseModel's result methods.
     */
    public static UserBusiness2 getUserBusiness(LoginModel model) {
        return model.userBusiness;
    }

    public static Context getContext(LoginModel model) {
        return model.mContext;
    }

    public static void notifySuccess(LoginModel model, int what, Object data) {
        model.resultSuccess(what, data);
    }

    public static void notifyError(LoginModel model, int what, String errorCode, String error) {
        model.resultError(what, errorCode, error);
    }
}
