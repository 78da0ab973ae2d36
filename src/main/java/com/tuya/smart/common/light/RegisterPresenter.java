/*
 * Drives the registration screen: it fetches service-agreement and privacy links, opens the
 * country picker, requests verification codes and routes activity results to the view and to the
 * social login plugins. Verification-code outcomes arrive asynchronously: callbacks post message
 * 12 on success or 13 with an error through the inherited handler, and handleMessage hands the
 * Result to the view. Agreement and privacy replies go straight to onServiceResult with a trailing
 * type, 2 for the agreement and 1 for privacy. onDestroy releases the helper along with the base
 * presenter.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.api.ICommonConfigCallback;
import com.tuya.smart.android.user.bean.CommonConfigBean;
import com.tuya.smart.android.user.bean.Region;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.loginapi.LoginUserService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.R;
import com.tuya.smart.login.base.activity.CountryListActivity;
import com.tuya.smart.login.base.activity.RegisterActivity;
import com.tuya.smart.login.base.view.IRegisterView;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sociallogin_api.ITuyaFacebookLogin;
import com.tuya.smart.sociallogin_api.ITuyaTwitterLogin;

import java.util.ArrayList;

public class RegisterPresenter extends BasePresenter {
    /**
     * The context given to the constructor, used to start activities and read string resources.
     */
    public Activity activity;
    /**
     * Sends codes for signed-in users and is torn down in onDestroy.
     */
    public UserBusiness2 helper;
    public IRegisterView view;

    /**
     * The context must be an Activity; any other Context fails the cast with ClassCastException.
     */
    public RegisterPresenter(Context activity, IRegisterView iRegisterView) {
        this.activity = (Activity) activity;
        this.view = iRegisterView;
        this.helper = new UserBusiness2();
    }

    public final boolean isUserLoggedIn() {
        // Looked up on every call; if the service is not registered the user counts as logged out.
        LoginUserService loginUserService = (LoginUserService) ServiceLocator3.getServiceRegistry().getService(LoginUserService.class.getName());
        return loginUserService != null && loginUserService.isLoggedIn();
    }

    public boolean isGoogleLoginConfigured() {
        // Google login counts as configured only when both the key and the secret are non-empty;
        // each is read by config key with the matching string resource passed alongside.
        return !TextUtils.isEmpty(TangramConfig.getStringConfig("googleAppKey", this.activity.getString(R.string.googleAppKey))) && !TextUtils.isEmpty(TangramConfig.getStringConfig("googleAppSecret", this.activity.getString(R.string.googleAppSecret)));
    }

    public void requestServiceAgreement() {
        TuyaHomeSdk.getUserInstance().getCommonServices(new ICommonConfigCallback() {
            @Override
            public void onSuccess(CommonConfigBean commonConfigBean) {
                String service_url = commonConfigBean.getService_url();
                // Type 2 tells the view this reply is the service agreement, matching the error
                // path below.
                RegisterPresenter.this.view.onServiceResult(true, null, service_url, 2);
            }

            @Override
            public void onError(String str, String str2) {
                RegisterPresenter.this.view.onServiceResult(false, str2, null, 2);
                String logMessage = "getServiceAgreement onFailure:" + str2;
            }
        });
    }

    @Override
    public boolean handleMessage(Message message) {
        // Codes 12 and 13 are posted by the verification-code callbacks; both pass the Result in
        // obj to the view, which tells success from failure by the code, and the base handler runs
        // in every case.
        switch (message.what) {
            case 12:
                this.view.modelResult(message.what, (Result) message.obj);
                break;
            case 13:
                this.view.modelResult(message.what, (Result) message.obj);
                break;
        }
        return super.handleMessage(message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The base presenter is destroyed first, then the helper.
        this.helper.onDestroy();
    }

    public void openCountryList() {
        // Request code 1 is what dispatchActivityResult matches to read the chosen country.
        this.activity.startActivityForResult(new Intent(this.activity, (Class<?>) CountryListActivity.class), 1);
    }

    public void requestPrivacyPolicy() {
        TuyaHomeSdk.getUserInstance().getCommonServices(new ICommonConfigCallback() {
            @Override
            public void onSuccess(CommonConfigBean commonConfigBean) {
                String privacy = commonConfigBean.getPrivacy();
                // Privacy is stored on every success, while the FAQ value is rewritten only when
                // it differs from the stored one.
                PreferencesUtil.set("common_config_privacy", privacy);
                String string = PreferencesUtil.getString("common_config_faq");
                String faq = commonConfigBean.getFaq();
                if (!TextUtils.equals(string, faq)) {
                    PreferencesUtil.set("common_config_faq", faq);
                }
                // Type 1 marks the privacy reply, as opposed to 2 for the service agreement.
                RegisterPresenter.this.view.onServiceResult(true, null, privacy, 1);
            }

            @Override
            public void onError(String str, String str2) {
                RegisterPresenter.this.view.onServiceResult(false, str2, null, 1);
            }
        });
    }

    public void updateCountryInfo(String str, String str2, String str3) {
        // Passes true as the last flag, whereas a picker result in dispatchActivityResult passes
        // false; the second value, in the slot the picker fills with PHONE_CODE, also seeds social
        // login.
        this.view.setCountryInfo(str, str2, str3, true);
        this.view.initCountryForSocialLogin(str2);
    }

    public void sendVerifyCode(String str, String str2, String str3, int i) {
        // Signed-in users go through the helper with the region code from their account domain,
        // replacing str3 when that domain exists; otherwise the SDK call gets an empty region and
        // str3 is ignored.
        if (isUserLoggedIn()) {
            User user = TuyaHomeSdk.getUserInstance().getUser();
            if (user != null && user.getDomain() != null) {
                str3 = user.getDomain().getRegionCode();
            }
            this.helper.sendVerifyCodeWithUserName(str2, str3, str, i, new Business.ResultListener<String>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, String str4, String str5) {
                    // A failure without a response posts nothing, so the view gets no result.
                    if (businessResponse != null) {
                        RegisterPresenter.this.mHandler.sendMessage(MessageFactory.createErrorMessage(13, businessResponse.getErrorCode(), businessResponse.getErrorMsg()));
                    }
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, String str4, String str5) {
                    // Posting through the handler brings the result into handleMessage as code 12.
                    RegisterPresenter.this.mHandler.sendMessage(MessageFactory.createMessage(12));
                }
            });
        } else {
            TuyaHomeSdk.getUserInstance().sendVerifyCodeWithUserName(str2, "", str, i, new IResultCallback() {
                @Override
                public void onError(String str4, String str5) {
                    RegisterPresenter.this.mHandler.sendMessage(MessageFactory.createErrorMessage(13, str4, str5));
                }

                @Override
                public void onSuccess() {
                    RegisterPresenter.this.mHandler.sendMessage(MessageFactory.createMessage(12));
                }
            });
        }
    }

    /**
     * Only request codes 1 and 2 are handled here, but every result, whatever its code, is also
     * offered to the social login plugins below.
     */
    public void dispatchActivityResult(int i, int i2, Intent intent) {
        new ArrayList<>();
        String logMessage = "onActivityResult " + i + "   " + i2;
        switch (i) {
            case 1:
                // -1 is RESULT_OK; the intent then carries COUNTRY_NAME, PHONE_CODE and flag_url.
                if (i2 == -1) {
                    String stringExtra = intent.getStringExtra("COUNTRY_NAME");
                    String stringExtra2 = intent.getStringExtra("PHONE_CODE");
                    String stringExtra3 = intent.getStringExtra("flag_url");
                    this.view.setCountryInfo(stringExtra, stringExtra2, stringExtra3, false);
                    // In experience mode the registration screen is started again with the chosen
                    // country and the experience flag set.
                    if (this.view.isExperienceView()) {
                        Intent intent2 = new Intent(this.activity, RegisterActivity.class);
                        intent2.putExtra("countryName", stringExtra);
                        intent2.putExtra("countryCode", stringExtra2);
                        intent2.putExtra("experience", true);
                        ActivityNavigator.startActivity(this.activity, intent2, 0, true);
                        break;
                    }
                }
                break;
            case 2:
                // Only result code 54321 carries a server in the server extra.
                if (i2 == 54321) {
                    this.view.showRegin((Region.Server) intent.getSerializableExtra("server"));
                    break;
                }
                break;
        }
        ITuyaTwitterLogin twitterLogin = SocialLoginPlugins.getTwitterLogin();
        // Each plugin is consulted only when present and supported on this activity.
        if (twitterLogin != null && twitterLogin.isSupported(this.activity)) {
            twitterLogin.onActivityResult(i, i2, intent);
        }
        ITuyaFacebookLogin facebookLogin = SocialLoginPlugins.getFacebookLogin();
        if (facebookLogin != null && facebookLogin.isSupported(this.activity)) {
            facebookLogin.onActivityResult(i, i2, intent);
        }
    }

    /**
     * Same two paths and message codes as sendVerifyCode.
     */
    public void sendVerifyCodeForResult(String str, String str2, String str3, int i) {
        if (isUserLoggedIn()) {
            User user = TuyaHomeSdk.getUserInstance().getUser();
            if (user != null && user.getDomain() != null) {
                str3 = user.getDomain().getRegionCode();
            }
            this.helper.sendVerifyCodeWithUserName(str2, str3, str, i, new Business.ResultListener<String>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, String str4, String str5) {
                    if (businessResponse != null) {
                        RegisterPresenter.this.mHandler.sendMessage(MessageFactory.createErrorMessage(13, businessResponse.getErrorCode(), businessResponse.getErrorMsg()));
                    }
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, String str4, String str5) {
                    RegisterPresenter.this.mHandler.sendMessage(MessageFactory.createMessage(12));
                }
            });
        } else {
            TuyaHomeSdk.getUserInstance().sendVerifyCodeWithUserName(str2, "", str, i, new IResultCallback() {
                @Override
                public void onError(String str4, String str5) {
                    RegisterPresenter.this.mHandler.sendMessage(MessageFactory.createErrorMessage(13, str4, str5));
                }

                @Override
                public void onSuccess() {
                    RegisterPresenter.this.mHandler.sendMessage(MessageFactory.createMessage(12));
                }
            });
        }
    }

    {
        new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, String str, String str2) {
                String logMessage = "codeGetListene " + businessResponse.getErrorMsg() + "   " + businessResponse.getErrorCode();
                RegisterPresenter.this.mHandler.sendMessage(MessageFactory.createErrorMessage(13, businessResponse.getErrorCode(), businessResponse.getErrorMsg()));
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, String str, String str2) {
                RegisterPresenter.this.mHandler.sendMessage(MessageFactory.createMessage(12));
            }
        };
    }
}
