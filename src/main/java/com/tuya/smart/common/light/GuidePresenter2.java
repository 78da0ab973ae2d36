/*
 * Presenter for a guide screen shown before login. It opens the service agreement or privacy
 * policy by fetching common config from the SDK and handing a non-empty URL to the view, and
 * starts an experience login through AgreementRequester. AgreementRequester is given mHandler, and
 * messages on that handler reach handleMessage, where 1001 completes the SDK login and 1002 shows
 * the error. The country name and code start from CountryUtils and are replaced by the result of
 * the country list activity.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.user.api.ICommonConfigCallback;
import com.tuya.smart.android.user.bean.CommonConfigBean;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.R;
import com.tuya.smart.login.base.activity.CountryListActivity;
import com.tuya.smart.login.base.bean.CountryData;
import com.tuya.smart.login.base.utils.CountryUtils;
import com.tuya.smart.login.base.view.IGuideView;

public class GuidePresenter2 extends BasePresenter {
    public IGuideView view;
    public Context context;
    public AgreementRequester loginService;
    public UserBusiness2 cleaner;
    public String countryName;
    public String countryCode;

    public GuidePresenter2(Context context, IGuideView view) {
        this.context = context;
        this.view = view;
        loginService = new AgreementRequester(context, mHandler);
        initCleaner();
        // Runs after view is assigned because it pushes the default country to the view
        // immediately.
        loadDefaultCountry();
    }

    public final void initCleaner() {
        cleaner = new UserBusiness2();
    }

    public void showServiceAgreement() {
        view.showLoading();
        // Only a non-empty service URL opens the web page; an empty one just hides loading and
        // nothing else happens.
        TuyaHomeSdk.getUserInstance().getCommonServices(new ICommonConfigCallback() {
            @Override
            public void onSuccess(CommonConfigBean commonConfigBean) {
                view.hideLoading();
                final String serviceUrl = commonConfigBean.getService_url();
                if (!TextUtils.isEmpty(serviceUrl)) {
                    String title = context.getString(R.string.service_agreement);
                    view.gotoWeb(serviceUrl, title);
                }
            }

            @Override
            public void onError(String s, String s1) {
                view.hideLoading();
                view.showNetError();
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1001:
                view.hideExperienceLoading();
                // msg.obj must be a Result whose obj is a User, otherwise these casts throw
                // ClassCastException.
                Result result = (Result) msg.obj;
                User user = (User) result.getObj();
                // The SDK is told of the logged-in user before LightInitializer runs with the same
                // context.
                TuyaHomeSdk.getUserInstance().loginSuccess(user);
                LightInitializer.init(context);
                break;
            case 1002:
                Result result1 = (Result) msg.obj;
                ToastUtils.show(context, result1.getError());
                view.hideExperienceLoading();
                break;
        }

        // super runs for every message, including codes not handled above.
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cleaner != null) {
            cleaner.onDestroy();
        }
    }

    public final void loadDefaultCountry() {
        // The bean is dereferenced directly, so getCountryData must not return null; the code kept
        // here is what openCountryList passes on.
        CountryData bean = CountryUtils.getCountryData(context);
        countryName = bean.getCountryName();
        countryCode = bean.getCountryCode();
        view.setCountry(countryName, countryCode);

    }

    public void loginWithExperience(String uid) {
        // Without a network no request is made and the view shows the network error instead.
        boolean network = NetworkUtil.networkAvailable(context);
        if (network) {
            view.showExperienceLoading();
            // Sends the uid, the device model from Build.MODEL and a fixed JSON string as the
            // third argument.
            loginService.login(uid, Build.MODEL, "{\"group\": 1}");
        } else {
            view.showNetError();
        }
    }

    public void showPrivacyPolicy() {
        view.showLoading();
        // The request runs only when cleaner is set, which initCleaner does in the constructor.
        if (cleaner != null) {
            TuyaHomeSdk.getUserInstance().getCommonServices(new ICommonConfigCallback() {
                @Override
                public void onSuccess(CommonConfigBean commonConfigBean1) {
                    view.hideLoading();
                    String privacy = commonConfigBean1.getPrivacy();
                    // The privacy URL is stored even when empty, while the FAQ value is written
                    // only when it differs from the stored one.
                    PreferencesUtil.set("common_config_privacy", privacy);
                    String old = PreferencesUtil.getString("common_config_faq");
                    String faq = commonConfigBean1.getFaq();
                    if (!TextUtils.equals(old, faq)) {
                        PreferencesUtil.set("common_config_faq", faq);
                    }
                    if (!TextUtils.isEmpty(privacy)) {
                        String title = context.getString(R.string.privacy);
                        view.gotoWeb(privacy, title);
                    }
                }

                @Override
                public void onError(String s, String s1) {
                    view.hideLoading();
                    view.showNetError();
                }
            });
        }

    }

    public void openCountryList() {
        Intent intent = new Intent(context, CountryListActivity.class);
        intent.putExtra("countryCode", countryCode);
        // Only an Activity can start for a result, so with any other context nothing opens.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 1);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches openCountryList; a cancelled or other result leaves the current
        // country unchanged.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // The name and phone code are read from the extras COUNTRY_NAME and PHONE_CODE
            // returned by the list.
            countryName = data.getStringExtra("COUNTRY_NAME");
            countryCode = data.getStringExtra("PHONE_CODE");
            view.setCountry(countryName, countryCode);
        }
    }
}
