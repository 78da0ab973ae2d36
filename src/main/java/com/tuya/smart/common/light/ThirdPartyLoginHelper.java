/*
 * Drives third-party sign-in through WeChat and QQ and reports each outcome to the caller's
 * handler as an integer message: 101 when a flow cannot start or a credential is missing, 102 with
 * a tip string on failure or cancel, 103 on success. loginState moves from LOADING to TOKEN once a
 * third-party credential is being exchanged through TuyaHomeSdk.thirdLogin, then to SUCCESS,
 * FAILED or CANCEL. For WeChat, loginWithWeChat sends the authorization request and the resulting
 * code must later be passed to loginWithWxCode. For QQ, loginWithQq starts the login and
 * QqLoginListener exchanges the returned openid and token. getInstance keeps one shared helper
 * until release clears it.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sociallogin.R;

public class ThirdPartyLoginHelper {
    public int loginState = LOGIN_STATE_DEFAULT;
    public static final int LOGIN_STATE_DEFAULT = 0;
    public static final int LOGIN_STATE_LOADING = 1;
    public static final int LOGIN_STATE_SUCCESS = 2;
    public static final int LOGIN_STATE_FAILED = 3;
    public static final int LOGIN_STATE_CANCEL = 4;
    public static final int LOGIN_STATE_TOKEN = 5;

    public Activity activity;
    public Context context;
    public SafeHandler handler;
    public Tencent tencentHelper;
    public static ThirdPartyLoginHelper instance;

    public IWXAPI wxApi;

    public IUiListener qqListener;

    public ThirdPartyLoginHelper(Activity activity, Context context, SafeHandler handler) {
        this.activity = activity;
        this.context = context;
        this.handler = handler;

    }

    /**
     * The arguments are used only when no instance exists; later calls return the existing helper
     * and ignore what they pass.
     */
    public static ThirdPartyLoginHelper getInstance(Activity activity, Context context, SafeHandler handler) {
        if (instance == null) {
            instance = new ThirdPartyLoginHelper(activity, context, handler);
        }
        return instance;
    }

    /**
     * Acts on the static instance rather than on this: it drops its activity and context, destroys
     * its handler, and then clears the slot so the next getInstance builds a fresh helper.
     */
    public void release() {
        if (instance != null) {
            instance.activity = null;
            instance.context = null;
            if (instance.handler != null) {
                instance.handler.destroy();
            }
        }
        instance = null;
    }

    /**
     * Sends no message or code, so the 102 message carries an empty string as its tip.
     */
    public final void cancelLogin() {
        loginState = LOGIN_STATE_CANCEL;
        sendLoginFailure(null, null);
    }

    public int getLoginState() {
        return loginState;
    }


    public final void onLoginSuccess() {
        ProgressUtils.dismissFullPageLoadingIfAllowed();
        loginState = LOGIN_STATE_SUCCESS;
        Handler handler = this.handler;
        // Without a handler, it routes straight to home and passes killOther=true instead of
        // notifying the caller.
        if (handler != null) {
            handler.sendEmptyMessage(103);
        } else {
            RouteBuilder builder = new RouteBuilder(context, "home");
            builder.addParam("killOther", "true");
            UrlRouter.go(builder);
        }
    }

    public void loginWithWeChat(String appId) {
        loginState = LOGIN_STATE_LOADING;
        // The API is created, checked and registered only once; later calls reuse it and go
        // straight to sending the request.
        if (null == wxApi) {
            wxApi = WXApiFactory.createWXApi(context, appId, true);
            //是否可以调起微信
            boolean isInstall = wxApi.isWXAppInstalled();
            if (!isInstall) {
                ToastUtil5.show(context, context.getResources().getString(R.string.login_weixin_not_install));
                // Clearing wxApi makes the next call repeat the installation check instead of
                // reusing an API that cannot reach the app.
                wxApi = null;
                handler.sendEmptyMessage(101);
                return;
            }
            boolean isRegister = wxApi.registerApp(appId);
            if (!isRegister) {
                ToastUtil5.show(context, context.getResources().getString(R.string.login_weixin_failure));
                wxApi = null;
                loginState = LOGIN_STATE_FAILED;
                handler.sendEmptyMessage(101);
                return;
            }
        }
        WxAuthRequest req=new WxAuthRequest();
        req.scope = "snsapi_userinfo";
        req.state = "airtake_login_auth";
        // The millisecond timestamp gives each request its own transaction id.
        req.transaction = "login2wx_" + String.valueOf(System.currentTimeMillis());
        // A false result from bdpdqbp marks the login failed and reports 101 to the handler.
        boolean isSuccess = wxApi.bdpdqbp(req);
        if (!isSuccess) {
            ToastUtil5.show(activity, activity.getResources().getString(R.string.login_session_error));
            loginState = LOGIN_STATE_FAILED;
            handler.sendEmptyMessage(101);
        }
    }

    public void loginWithWxCode(Activity activity, String code) {
        // Closes the activity that delivered the code before anything else; the toast below uses
        // the helper's own activity, which must still be set.
        activity.finish();
        if (code == null) {
            ToastUtil5.show(this.activity, this.activity.getResources().getString(R.string.login_session_error));
            loginState = LOGIN_STATE_FAILED;
            handler.sendEmptyMessage(101);
        } else {
            loginState = LOGIN_STATE_TOKEN;
            ProgressUtils.showFullPageLoadingNoText(this.activity);
            // The WeChat code is exchanged with the country phone code, the platform tag "wx" and
            // an empty extra string.
            TuyaHomeSdk.getUserInstance().thirdLogin(CountryCodeUtil.getCountryPhoneCode(TuyaSdk.getApplication()), code, "wx", "", new ILoginCallback() {
                @Override
                public void onSuccess(User user) {
                    loginState = LOGIN_STATE_SUCCESS;
                    onLoginSuccess();
                }

                @Override
                public void onError(String errorCode, String error) {
                    loginState = LOGIN_STATE_FAILED;
                    sendLoginFailure(error, errorCode);
                }
            });
        }
    }

    public void loginWithQq(String appId) {
        loginState = LOGIN_STATE_LOADING;
        tencentHelper = Tencent.create(appId, context);
        // 先注销已有session，再请求登录
        if (tencentHelper.isSessionValid()) {
            tencentHelper.clearSession(context);
        }
        // The listener is created once and reused; handleWxIntent also needs it to route results
        // back.
        if (qqListener == null) {
            qqListener = new QqLoginListener();
        }
        tencentHelper.login(activity, "get_simple_userinfo", qqListener);
    }

    public void handleWxIntent(Intent data) {
        if (qqListener != null) {
            // qqListener is non-null only after loginWithQq has run, and that call also sets
            // tencentHelper, so tencentHelper is set here.
            tencentHelper.handleIntent(data, qqListener);
        }
    }

    public class QqLoginListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            // After release the activity is null, so a result that arrives then is dropped.
            if (activity == null) {
                return;
            }
            JSONObject jsonObject = JSON.parseObject(o.toString());
            String openId = (String) jsonObject.get("openid");
            String token = (String) jsonObject.get("access_token");
            if (openId == null || token == null) {
                ToastUtil5.show(activity, activity.getResources().getString(R.string.login_information_is_wrong_of_QQ));
                handler.sendEmptyMessage(101);
                loginState = LOGIN_STATE_FAILED;
                return;
            }
            loginState = LOGIN_STATE_TOKEN;
            ProgressUtils.showFullPageLoadingNoText(activity);
            // The openid travels as a JSON extra; for example, openid abc gives {"openid":"abc"}.
            TuyaHomeSdk.getUserInstance().thirdLogin(CountryCodeUtil.getCountryPhoneCode(TuyaSdk.getApplication()), token, "qq", "{\"openid\":\"" + openId + "\"}", new ILoginCallback() {
                @Override
                public void onSuccess(User user) {
                    onLoginSuccess();
                }

                @Override
                public void onError(String s, String error) {
                    loginState = LOGIN_STATE_FAILED;
                    sendLoginFailure(error, s);
                }
            });

        }

        @Override
        public void bdpdqbp(ErrorInfo errorInfo) {
            loginState = LOGIN_STATE_FAILED;
            if (errorInfo != null) {
                sendLoginFailure(errorInfo.message, String.valueOf(errorInfo.code));
            } else {
                sendLoginFailure(null, null);
            }
        }

        @Override
        public void onCancel() {
            cancelLogin();
        }

    }

    public final void sendLoginFailure(String errorMsg, String errorCode) {
        Message message = new Message();
        String tip = errorMsg;
        // In debug mode a usable code is prefixed; for example, code E1 with message timeout gives
        // "E1 timeout", while without debug mode the tip is just timeout.
        if (SdkGlobals.debugMode && !TextUtils.isEmpty(errorCode) && !"null".equals(errorCode)) {
            tip = errorCode + " " + errorMsg;
        }
        message.what = 102;
        // An empty tip, or the literal text "null", becomes "", so receivers always get a non-null
        // String in obj.
        if (!TextUtils.isEmpty(tip) && !"null".equals(tip)) {
            message.obj = tip;
        } else {
            message.obj = "";
        }
        String logTip = "loginFail: " + message.obj + " errorMsg " + errorMsg + " errorCode " + errorCode;
        Handler handler = this.handler;
        // After release nulls the field, or when no handler was ever given, the failure goes
        // unreported.
        if (handler != null) {
            handler.sendMessage(message);
        }
    }

    public static void noop() {
    }
}
