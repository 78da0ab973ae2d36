/*
 * Drives a login screen: it loads the default country, starts password or credential logins and
 * config requests through LoginModel, and reports back to ILoginView. Results flow as messages on
 * mHandler, which is also handed to LoginModel; the login and validate callbacks here post code 15
 * on success and 16 on error, and handleMessage also handles codes 101 to 104 for agreement pages
 * and loading. The country picker returns through onActivityResult, which also passes every result
 * to bound social logins. The presenter stays on the SDK event bus until onDestroy and finishes
 * the activity on a close event.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.api.IValidateCallback;
import com.tuya.smart.android.user.bean.CommonConfigBean;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.login.R;
import com.tuya.smart.login.base.activity.CountryListActivity;
import com.tuya.smart.login.base.bean.CountryData;
import com.tuya.smart.login.base.event.LoginCloseEvent;
import com.tuya.smart.login.base.utils.CountryUtils;
import com.tuya.smart.login.base.view.ILoginView;
import com.tuya.smart.sociallogin_api.ITuyaFacebookLogin;
import com.tuya.smart.sociallogin_api.ITuyaTwitterLogin;

public class LoginPresenter extends BasePresenter implements LoginCloseEvent {
    public Activity activity;
    public ILoginView view;
    public LoginModel loginModel;
    public String countryName;
    public String countryCode;
    public String countryFlagUrl;

    /**
     * view must be assigned before initCountry, which calls it, and context must be an Activity or
     * the cast throws.
     */
    public LoginPresenter(Context context, ILoginView view) {
        this.activity = (Activity) context;
        this.view = view;

        initCountry();
        // Paired with the unregister in onDestroy so the event bus stops delivering to this
        // presenter.
        TuyaSmartSdk.getEventBus().register(this);
        loginModel = new LoginModel(context, mHandler);
    }

    /**
     * Opens the country picker.
     */
    public void openCountryList() {
        Intent intent = new Intent(activity, CountryListActivity.class);
        intent.putExtra("countryCode", countryCode);
        // Request code 1 is the one onActivityResult checks before reading the picked country.
        activity.startActivityForResult(intent, 1);
    }

    public final void saveCountryPrefs() {
        // The dial code is stored under the key phoneCode.
        MmkvStorage.putString("countryName", countryName);
        MmkvStorage.putString("phoneCode", countryCode);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 15:
                // The country is persisted only once a login succeeds; the view then gets a null
                // result, and LightInitializer runs last.
                saveCountryPrefs();
                view.modelResult(msg.what, null);

                LightInitializer.init(activity);
                break;
            case 16:
                view.hideLoginLoading();
                // msg.obj must be a Result here, so the error messages built with MessageFactory
                // have to carry one.
                view.modelResult(msg.what, (Result) msg.obj);
                break;
            case 101:
                // Codes 101 and 103 carry a Result wrapping a CommonConfigBean; 101 opens its
                // privacy URL and 103 its service URL, each under a localized title.
                CommonConfigBean configBean = (CommonConfigBean) ((Result) msg.obj).getObj();
                view.hideLoading();
                showAgreement(configBean.getPrivacy(), activity.getString(R.string.privacy));
                break;
            case 102:
            case 104:
                view.hideLoading();
                break;
            case 103:
                view.hideLoading();
                CommonConfigBean serviceConfigBean = (CommonConfigBean) ((Result) msg.obj).getObj();
                showAgreement(serviceConfigBean.getService_url(), activity.getString(R.string.service_agreement));
                break;
            default:
                break;
        }
        // Every code, handled or not, is also passed to the base handler.
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        TuyaSmartSdk.getEventBus().unregister(this);
        loginModel.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onEvent(LoginCloseEventModel event) {
        // Any close event on the bus finishes this screen's activity.
        activity.finish();
    }

    public void sendPhoneCode(String phone) {
        // Nothing happens if loginModel is null; otherwise the loading view is hidden only when
        // handleMessage receives one of codes 101 to 104.
        if (loginModel != null) {
            view.showLoading();
            loginModel.fetchCommonConfig(phone);
        }
    }

    public void sendEmailCode(String email) {
        if (loginModel != null) {
            view.showLoading();
            // Same as sendPhoneCode but uses the login variant of the config request.
            loginModel.fetchCommonConfigForLogin(email);
        }
    }

    public final void initCountry() {
        CountryData countryData = CountryUtils.getCountryData(activity);
        countryName = countryData.getCountryName();
        countryCode = countryData.getCountryCode();
        countryFlagUrl = countryData.getCountryFlagUrl();

        // true marks the initial fill; the picker path passes false.
        view.initCountryForSocialLogin(countryCode);
        view.setCountry(countryName, countryCode, countryFlagUrl, true);
    }

    /**
     * Applies the country picker result and forwards the result to the social logins.
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request 1 that carries data updates the country, and the
        // picked values stay in memory until a login succeeds.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && null != data) {
            countryName = data.getStringExtra("COUNTRY_NAME");
            countryCode = data.getStringExtra("PHONE_CODE");
            countryFlagUrl = data.getStringExtra("flag_url");
            view.setCountry(countryName, countryCode, countryFlagUrl, false);
        }

        // Runs for every request code, so social-login results reach a plugin bound to this
        // activity even when no country was picked.
        ITuyaTwitterLogin tuyaTwitterLogin = SocialLoginPlugins.getTwitterLogin();
        if (tuyaTwitterLogin != null) {
            if (tuyaTwitterLogin.isBoundTo(activity)) {
                tuyaTwitterLogin.onActivityResult(requestCode, resultCode, data);
            }
        }
        ITuyaFacebookLogin tuyaFacebookLogin = SocialLoginPlugins.getFacebookLogin();
        if (tuyaFacebookLogin != null) {
            if (tuyaFacebookLogin.isBoundTo(activity)) {
                tuyaFacebookLogin.onActivityResult(requestCode, resultCode, data);
            }
        }

    }

    public void registerAccount(String email, String countryCode, String timezoneId, String vCode) {
        // Uses its countryCode parameter rather than the picked country; failures surface as
        // message 16 through validateCallback.
        loginModel.requestLoginCode(email, countryCode, timezoneId, "", true, validateCallback);
    }

    public void loginByMode(String username, String pwd, int type) {
        if (SdkGlobals.debugMode) {
            PreferencesUtil.set("cache_username", username);
            PreferencesUtil.set("cache_password", pwd);
        }

        // type 0 logs in with a password and 1 with credentials, both using the picked
        // countryCode; any other type does nothing and shows no loading.
        if (type == 0) {
            view.showLoginLoading();
            loginModel.loginWithPassword(countryCode, username, pwd, "", loginCallback);
        } else if (type == 1) {
            view.showLoginLoading();
            loginModel.loginWithCredentials(countryCode, username, pwd, "", loginCallback);
        }
    }

    public void showAgreement(String url, String name) {
        // The page opens with the given title and the Login flag set to false.
        Bundle bundle = new Bundle();
        bundle.putString("Title", name);
        bundle.putBoolean("Login", false);
        UrlRouter.open(activity, url, bundle);
    }

    public IValidateCallback validateCallback = new IValidateCallback() {
        // Success posts nothing, so only failures reach handleMessage.
        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(String errorCode, String errorMsg) {
            Message validateMessage = MessageFactory.createErrorMessage(16, errorCode, errorMsg);
            mHandler.sendMessage(validateMessage);
        }
    };

    public ILoginCallback loginCallback = new ILoginCallback() {
        @Override
        public void onSuccess(User user) {
            // Success is posted before the temperature unit is set; unit 1 selects Celsius, 2
            // Fahrenheit, and any other value keeps the current setting.
            mHandler.sendEmptyMessage(15);

            if (user.getTempUnit() == 1) {
                TempUnitUtils.setTempUnit("\u2103");
            } else if (user.getTempUnit() == 2) {
                TempUnitUtils.setTempUnit("\u2109");
            }
        }

        @Override
        public void onError(String code, String error) {
            Message loginMessage = MessageFactory.createErrorMessage(16, code, error);
            mHandler.sendMessage(loginMessage);
        }
    };

}
