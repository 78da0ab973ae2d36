/*
 * Drives an account verification screen: it sends verification codes, checks them, logs the user
 * in, and binds or rebinds a phone or email. Every asynchronous result is turned into a Handler
 * message, and handleMessage passes it to the view's modelResult. Message 12 is the exception: it
 * starts a 60-second countdown. Sending and checking take one of two routes. When a signed-in
 * LoginUserService is registered, UserBusiness2 is called with a region code. Otherwise the
 * TuyaHomeSdk user instance is called with an empty region. The country name and phone code chosen
 * at construction are stored only after message 15 (a verify-code login).
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.api.ICommonConfigCallback;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.api.IValidateCallback;
import com.tuya.smart.android.user.bean.CommonConfigBean;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.loginapi.LoginUserService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.R;
import com.tuya.smart.login.base.utils.CountryUtils;
import com.tuya.smart.login.base.view.IVertificationInputView;
import com.tuya.smart.sdk.api.IResultCallback;

public class AccountVerifyPresenter extends BasePresenter {

    /**
     * Filled by initCountryInfo from the SIM or locale country, and persisted by trackCountryInfo;
     * the view's countryCode does not affect them.
     */
    public String phoneCode;
    public String countryName;

    /**
     * Message 12 means a code was sent or accepted and is handled by starting the countdown;
     * message 13 carries a send or validation error for the view.
     */
    private static final int REQUEST_SERVER_VALIDATE_SERVER = 12;
    private static final int REQUEST_SERVER_VALIDATE_ERROR = 13;

    /**
     * The single active countdown: startCountDown cancels any previous timer before replacing it,
     * so only one ticks, and onDestroy cancels it; it stays null until the first message 12.
     */
    public CountDownTimer countDownTimer;

    public IVertificationInputView view;
    public Activity activity;
    public LoginModel accountModel;
    public UserBusiness2 businessModel;
    public String countryCode;
    public String userName;

    /**
     * Shared by loginWithAccount and loginWithCode. On success it marks the SDK login and
     * initializes directly without posting message 15, so trackCountryInfo does not run for these
     * two paths. On error it posts message 24.
     */
    public ILoginCallback loginCallback = new ILoginCallback() {
        @Override
        public void onSuccess(User user) {
            TuyaHomeSdk.getUserInstance().loginSuccess(user);
            LightInitializer.init(activity);
        }

        @Override
        public void onError(String code, String error) {
            Message message = MessageUtil.buildMessage(24, code, error);
            mHandler.sendMessage(message);
        }
    };

    /**
     * Used by validateEmailCode; success becomes message 12 (starts the countdown) and failure
     * becomes message 13 with the code and error.
     */
    public IValidateCallback validateCallback = new IValidateCallback() {
        @Override
        public void onSuccess() {
            mHandler.sendEmptyMessage(REQUEST_SERVER_VALIDATE_SERVER);
        }

        @Override
        public void onError(String code, String error) {
            Message message = MessageUtil.buildMessage(REQUEST_SERVER_VALIDATE_ERROR, code, error);
            mHandler.sendMessage(message);
        }
    };

    public AccountVerifyPresenter(Activity activity, IVertificationInputView v) {
        // Listeners that are created but never registered.
        new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, String s, String s2) {
                Message message = MessageUtil.buildMessage(17, s, bizResponse.getErrorMsg());
                mHandler.sendMessage(message);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, String s, String s2) {
                if (bizResponse.getResult().equals("false")) {
                    Message message = MessageUtil.buildMessage(17, s, bizResponse.getErrorMsg());
                    mHandler.sendMessage(message);
                } else {
                    Message message = MessageUtil.buildMessage(18);
                    mHandler.sendMessage(message);
                }
            }
        };
        new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, String apiName, String requestId) {
                sendErrorMessage(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, String apiName, String requestId) {
                mHandler.sendEmptyMessage(REQUEST_SERVER_VALIDATE_SERVER);
            }
        };
        // activity must be set before initCountryInfo and LoginModel are created, since both use
        // it.
        this.activity = activity;
        view = v;
        // userName and countryCode keep their null defaults when no view is given.
        if (view != null) {
            userName = view.getUserName();
            countryCode = view.getCountryCode();
        }
        // LoginModel receives this presenter's mHandler, so its results also arrive through
        // handleMessage.
        accountModel = new LoginModel(activity, mHandler);
        initCountryInfo();
        businessModel = new UserBusiness2();
        // In mode 3 a code is requested as soon as the presenter is built, unless
        // CodeSendFlag.value is 1.
        if (view.getMode() == 3) {
            if (CodeSendFlag.value != 1) {
                sendVerifyCode(countryCode, userName, view.getMode());
            }
        }
    }

    /**
     * Prefers the country code from CountryUtils.getSimCountry. When that is empty, it falls back to
     * CountryUtils.getLocaleCountry(activity). The results are saved by trackCountryInfo after a login.
     */
    public final void initCountryInfo() {
        // This local countryCode shadows the field, so the field read from the view is left
        // unchanged.
        String countryCode = CountryUtils.getSimCountry(activity);
        if (!TextUtils.isEmpty(countryCode)) {
            countryName = CountryUtils.getCountryName(countryCode);
            phoneCode = CountryUtils.getPhoneCode(countryCode);
        } else {
            String currentCountry = CountryUtils.getLocaleCountry(activity);
            countryName = CountryUtils.getCountryName(currentCountry);
            phoneCode = CountryUtils.getPhoneCode(currentCountry);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        int what = msg.what;
        // Codes 13 and 16 to 26 (except 23, which has no case) forward msg.obj, cast to Result, to
        // the view. Code 15 passes null instead. Unlisted codes are ignored here.
        switch (what) {
            case REQUEST_SERVER_VALIDATE_SERVER:
                startCountDown();
                break;
            case REQUEST_SERVER_VALIDATE_ERROR:
                view.modelResult(msg.what, (Result) msg.obj);
                break;
            case 15:
                // Code 15 is posted on a successful verifyLogin or loginWithPhone3; after the view
                // is told, the country chosen at construction is saved.
                view.modelResult(msg.what, null);
                LightInitializer.init(activity);
                trackCountryInfo();
                break;
            case 16:
                view.modelResult(msg.what, (Result) msg.obj);
                break;
            case 17:
                view.modelResult(msg.what, (Result) msg.obj);
                break;
            case 18:
                view.modelResult(msg.what, (Result) msg.obj);
                break;
            case 19:
                view.modelResult(what, (Result) msg.obj);
                break;
            case 20:
                view.modelResult(what, (Result) msg.obj);
                break;
            case 21:
                view.modelResult(what, (Result) msg.obj);
                break;
            case 22:
                view.modelResult(what, (Result) msg.obj);
                break;
            case 24:
                view.modelResult(what, (Result) msg.obj);
                break;
            case 25:
                view.modelResult(what, (Result) msg.obj);
                break;
            case 26:
                view.modelResult(what, (Result) msg.obj);
                break;
            default:
                break;
        }
        // Every message, handled above or not, is also passed on to the base presenter.
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when no code send ever succeeded.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // accountModel is always built in the constructor, so only businessModel needs a null
        // check.
        accountModel.onDestroy();
        if (businessModel != null) {
            businessModel.onDestroy();
        }
    }

    public void loginWithAccount(String countryCode, String username, String password, String token) {
        accountModel.loginWithPassword(countryCode, username, password, token, loginCallback);
    }

    public void loginWithCode(String countryCode, String username, String code, String token) {
        accountModel.loginWithCredentials(countryCode, username, code, token, loginCallback);
    }

    public final void trackCountryInfo() {
        // Stores the country picked by initCountryInfo under the keys countryName and phoneCode,
        // not the countryCode taken from the view.
        MmkvStorage.putString2("countryName", countryName);
        MmkvStorage.putString2("phoneCode", phoneCode);
    }

    public final void recordValidateRequest() {
        long requestTime = System.currentTimeMillis();
        // The view's phone or email mode picks the counter key suffix, for example "mobile" for a
        // phone account.
        saveRequestCount(view.getIsPhoneType() ? "mobile" : "email", requestTime);
    }

    public final void updateUserContact(String phone) {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (user != null) {
            if (view.getIsPhoneType()) {
                // Mobile numbers are stored with their phone code and a dash, for example phone
                // code 1 and number 5550100 give "1-5550100".
                user.setMobile(user.getPhoneCode() + "-" + phone);
            } else {
                user.setEmail(phone);
            }
            TuyaHomeSdk.getUserInstance().saveUser(user);
        }
    }

    /**
     * False when no LoginUserService is registered. Otherwise isSignedIn decides which send and check
     * path is used.
     */
    public final boolean isLoginServiceAvailable() {
        // Looks the service up by its class name in the registry.
        LoginUserService userService = (LoginUserService) ServiceLocator3.getServiceRegistry().getService(LoginUserService.class.getName());
        return userService != null && userService.isSignedIn();
    }


    public final void sendVerifyCode(String countryCode, String username, int type) {
        if (isLoginServiceAvailable()) {
            User user = TuyaHomeSdk.getUserInstance().getUser();
            // Falls back to an empty region when there is no stored user or the user has no
            // domain.
            String region = user != null && user.getDomain() != null ? user.getDomain().getRegionCode() : "";
            businessModel.sendVerifyCodeWithUserName(username, region, countryCode, type, new Business.ResultListener<String>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, String data, String error) {
                    // A failure with no response object posts nothing, so the view gets no result
                    // and the countdown does not start.
                    if (bizResponse != null) {
                        Message message = MessageUtil.buildMessage(REQUEST_SERVER_VALIDATE_ERROR, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                        mHandler.sendMessage(message);
                    }
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, String data, String error) {
                    Message message = MessageUtil.buildMessage(REQUEST_SERVER_VALIDATE_SERVER);
                    mHandler.sendMessage(message);
                }
            });
        } else {
            // The SDK route always passes an empty region.
            TuyaHomeSdk.getUserInstance().sendVerifyCodeWithUserName(username, "", countryCode, type, new IResultCallback() {

                @Override
                public void onError(String code, String error) {
                    Message message = MessageUtil.buildMessage(REQUEST_SERVER_VALIDATE_ERROR, code, error);
                    mHandler.sendMessage(message);
                }

                @Override
                public void onSuccess() {
                    Message message = MessageUtil.buildMessage(REQUEST_SERVER_VALIDATE_SERVER);
                    mHandler.sendMessage(message);
                }
            });
        }
    }

    public void sendBindVerifyCode2(String countryCode, String username) {
        // Bind-code results use the same messages 12 and 13 as sendVerifyCode, so success also
        // starts the countdown.
        TuyaHomeSdk.getUserInstance().sendBindVerifyCode(countryCode, username, new IResultCallback() {

            @Override
            public void onError(String code, String error) {
                Message message = MessageUtil.buildMessage(REQUEST_SERVER_VALIDATE_ERROR, code, error);
                mHandler.sendMessage(message);
            }

            @Override
            public void onSuccess() {
                mHandler.sendEmptyMessage(REQUEST_SERVER_VALIDATE_SERVER);
            }
        });
    }

    public void sendVerifyCodeDefault(String countryCode, String userName, int mode) {
        // Same as sendVerifyCode with the view's mode as the type.
        sendVerifyCode(countryCode, userName, mode);
    }

    public void sendVerifyCodeWithRecord(String countryCode, String username, String code, String data, int tag) {
        // The code argument becomes checkCodeWithRegion's regionCode and data becomes the code
        // that is checked.
        checkCodeWithRegion(countryCode, username, code, data, tag);
    }

    public void sendVerifyCodeByMode(final String countryCode, final String username, int type) {
        sendVerifyCode(countryCode, username, type);
    }

    public void sendVerifyCodeTyped(final String countryCode, final String username, final String code, String data, int flag) {
        // Same mapping as sendVerifyCodeWithRecord: code is used as the fallback region and data
        // as the code to check.
        checkCodeWithRegion(countryCode, username, code, data, flag);
    }

    public void bindEmailWithCode(String phone, String countryCode, String password, String code) {
        // Rebinding reports failure as message 26. On success it first counts the request and
        // updates the stored contact, then posts message 25, so the user is saved before the view
        // is told.
        businessModel.rebindAccount(phone, countryCode, password, code, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean s, String s2) {
                Message message = MessageUtil.buildMessage(26, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                mHandler.sendMessage(message);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean s, String s2) {
                recordValidateRequest();
                updateUserContact(phone);
                mHandler.sendEmptyMessage(25);
            }
        });
    }


    public void verifyCodeForUser(String phone, String code) {
        // Reuses messages 12 and 13, so a successful bind-code check starts a new countdown.
        businessModel.sendBindCode(phone, code, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean s, String s2) {
                Message message = MessageUtil.buildMessage(REQUEST_SERVER_VALIDATE_ERROR, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                mHandler.sendMessage(message);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean s, String s2) {
                mHandler.sendEmptyMessage(REQUEST_SERVER_VALIDATE_SERVER);
            }
        });
    }

    public void validateEmailCode(String phone, String countryCode, String password, String code) {
        accountModel.requestLoginCode(phone, countryCode, password, code, false, validateCallback);
    }

    public void bindMobilePhone(String countryCode, String phoneNumber, String code) {
        TuyaHomeSdk.getUserInstance().bindMobile(countryCode, phoneNumber, code, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                Message message = MessageUtil.buildMessage(19, code, error);
                mHandler.sendMessage(message);
            }

            @Override
            public void onSuccess() {
                // After message 20 is posted, the stored user's phone code is replaced with the
                // country code just bound and saved.
                mHandler.sendEmptyMessage(20);
                User user = TuyaHomeSdk.getUserInstance().getUser();
                if (user != null) {
                    user.setPhoneCode(countryCode);
                    TuyaHomeSdk.getUserInstance().saveUser(user);
                }
            }
        });
    }

    public void bindEmailAccount(String phone, String countryCode, String code, String password) {
        businessModel.bindAccount(phone, countryCode, code, password, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean s, String s2) {
                Message message = MessageUtil.buildMessage(21, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                mHandler.sendMessage(message);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean s, String s2) {
                mHandler.sendEmptyMessage(22);
            }
        });
    }

    public void verifyLogin(String phone, String countryCode, String code) {
        // Failure posts message 16. On success message 15 is queued first and the SDK login is
        // then recorded with the returned user.
        businessModel.loginWithVerifyCode(phone, countryCode, code, new Business.ResultListener<User>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, User user, String s) {
                Message message = MessageUtil.buildMessage(16, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                mHandler.sendMessage(message);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, User user, String s) {
                mHandler.sendEmptyMessage(15);
                TuyaHomeSdk.getUserInstance().loginSuccess(user);
            }
        });
    }

    public void loginWithPhone3() {
        String phone = view.getUserName();
        String code = view.getValidateCode();
        // countryCode comes from the view at construction time, while the phone and code are read
        // from the view now; success posts only message 15 and does not call loginSuccess.
        TuyaHomeSdk.getUserInstance().loginWithPhone(countryCode, phone, code, new ILoginCallback() {
            @Override
            public void onSuccess(User user) {
                mHandler.sendEmptyMessage(15);
            }

            @Override
            public void onError(String code, String error) {
                Message message = MessageUtil.buildMessage(16, code, error);
                mHandler.sendMessage(message);
            }
        });
    }

    public void sendErrorMessage(String code, String error) {
        // Errors reported here reach the view as message 13, the same as a failed code send.
        Message message = MessageUtil.buildMessage(REQUEST_SERVER_VALIDATE_ERROR, code, error);
        mHandler.sendMessage(message);
    }

    public final void checkCodeWithRegion(String countryCode, String userName, String regionCode, String code, int mode) {
        if (isLoginServiceAvailable()) {
            String region;
            User user = TuyaHomeSdk.getUserInstance().getUser();
            // Uses the signed-in user's domain region when it exists; otherwise it uses the
            // regionCode argument, unlike sendVerifyCode, which falls back to an empty string.
            if (user != null && user.getDomain() != null) {
                region = user.getDomain().getRegionCode();
            } else {
                region = regionCode;
            }
            businessModel.checkCodeWithUserName(userName, region, countryCode, code, mode, new Business.ResultListener<Boolean>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, Boolean data, String error) {
                    if (bizResponse != null) {
                        Message message = MessageUtil.buildMessage(17, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                        mHandler.sendMessage(message);
                    }
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, Boolean data, String error) {
                    // A successful call whose data is false still counts as a rejected code
                    // (message 17); only true yields message 18.
                    if (!data) {
                        Message message = MessageUtil.buildMessage(17, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                        mHandler.sendMessage(message);
                    } else {
                        Message message = MessageUtil.buildMessage(18);
                        mHandler.sendMessage(message);
                    }
                }
            });
        } else {
            // The SDK route ignores regionCode and passes an empty region.
            TuyaHomeSdk.getUserInstance().checkCodeWithUserName(userName, "", countryCode, code, mode, new IResultCallback() {

                @Override
                public void onError(String code, String error) {
                    Message message = MessageUtil.buildMessage(17, code, error);
                    mHandler.sendMessage(message);
                }

                @Override
                public void onSuccess() {
                    Message message = MessageUtil.buildMessage(18);
                    mHandler.sendMessage(message);
                }
            });
        }
    }


    /**
     * Counts down the wait before another code can be requested, showing whole seconds left on
     * each tick, then re-enables the request button and re-checks the entered code.
     */
    public class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            view.enableGetValidateCode();
            view.checkValidateCode();

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division rounds down, so 59,999 ms remaining shows as 59.
            view.setCountdown((int) (millisUntilFinished / 1000));
        }
    }

    public final void startCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // 60,000 ms in 1,000 ms steps gives about one tick per second for a minute.
        countDownTimer = new CodeCountDownTimer(60000, 1000);
        countDownTimer.start();
        // The request button stays disabled until onFinish re-enables it.
        view.disableGetValidateCode();
    }


    public final void saveRequestCount(String mode, long time) {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (user != null) {
            // The key is the user id followed by the mode, for example uid "u1" in mobile mode
            // gives "u1mobile"; nothing is recorded when no user is stored.
            StringBuilder stringBuilder = new StringBuilder(user.getUid());
            stringBuilder.append(mode);
            String key = stringBuilder.toString();
            long startTime = PreferencesUtil.getLong(key, 0);
            String lastTime = String.valueOf(startTime);
            String currentTime = String.valueOf(time);
            // First call, for example at time 1000: "u1mobile" gets 1000 and the key "1000" gets
            // count 1. A later call at 5000 raises "1000" to 2; its own time is not stored.
            if (startTime == 0) {
                PreferencesUtil.set(key, time);
                PreferencesUtil.set(currentTime, 1);
            } else {
                // A missing count is treated as 1, so the first increment stores 2.
                int count = PreferencesUtil.getInt(lastTime, 1);
                count++;
                PreferencesUtil.set(lastTime, count);
            }

        }
    }

    public void fetchNotReceiveUrl(final String key) {
        TuyaHomeSdk.getUserInstance().getCommonServices(new ICommonConfigCallback() {
            @Override
            public void onSuccess(CommonConfigBean commonConfigBean) {
                // Only this exact key selects the message URL; any other key uses the email URL.
                // An empty URL opens nothing.
                if (key.equals("not_receive_message_url")) {
                    if (!TextUtils.isEmpty(commonConfigBean.getNot_receive_message_url())) {
                        openWebPage(commonConfigBean.getNot_receive_message_url());
                    }
                } else {
                    if (!TextUtils.isEmpty(commonConfigBean.getNot_receive_email_url())) {
                        openWebPage(commonConfigBean.getNot_receive_email_url());
                    }
                }
            }

            @Override
            public void onError(String code, String error) {
                // A failed config request only shows the error text as a toast.
                ToastUtil5.showToast(activity, error);

            }
        });
    }

    public void openWebPage(String uri) {
        // The page opens through the "tuyaweb" route with the given URI and the not-receive title,
        // with Login false and Toolbar true.
        Bundle bundle = new Bundle();
        bundle.putString("Uri", uri);
        bundle.putString("Title", activity.getResources().getString(R.string.ty_not_receive));
        bundle.putBoolean("Login", false);
        bundle.putBoolean("Toolbar", true);
        UrlRouter.route(UrlRouter.buildRoute(activity, "tuyaweb", bundle));
    }
}
