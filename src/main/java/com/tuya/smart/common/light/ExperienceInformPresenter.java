/*
 * Drives the guest or experience login screen. It picks the default country, builds the feature
 * list shown to the user, and lets the user change country through CountryListActivity. It starts
 * guest, anonymous or code-based logins through an AgreementRequester built with this presenter's
 * mHandler. Replies therefore arrive as Messages in handleMessage, which hides loading indicators,
 * opens agreement pages or completes the login. The constructor already calls into the view, so
 * the view must be ready when the presenter is built.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.user.bean.CommonConfigBean;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.R;
import com.tuya.smart.login.base.activity.CountryListActivity;
import com.tuya.smart.login.base.bean.CountryData;
import com.tuya.smart.login.base.bean.ExperienceFeatureItemBean;
import com.tuya.smart.login.base.utils.CountryUtils;
import com.tuya.smart.login.base.view.IExperienceInformView;

import java.util.ArrayList;

public class ExperienceInformPresenter extends BasePresenter {

    public Activity activity;
    public IExperienceInformView view;
    public String countryName;
    public String countryCode;
    public String countryFlagUrl;
    public AgreementRequester experienceApi;

    public ExperienceInformPresenter(Activity activity, IExperienceInformView view) {
        this.activity = activity;
        this.view = view;
        experienceApi = new AgreementRequester(activity, mHandler);
        //get default country code
        loadDefaultCountry();
        loadFeatures();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request code 1 matches the one selectCountry uses; a cancelled pick leaves the previous
        // country in place.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            countryName = intent.getStringExtra("COUNTRY_NAME");
            countryCode = intent.getStringExtra("PHONE_CODE");
            countryFlagUrl = intent.getStringExtra("flag_url");
            view.setCountry(countryName, countryCode, countryFlagUrl, false);
        }
    }

    /**
     * The anonymous-mode entry is the first item in the list that loadFeatures builds.
     */
    public final ExperienceFeatureItemBean buildAnonymousFeature() {
        ExperienceFeatureItemBean bean = new ExperienceFeatureItemBean();
        bean.setTitle(activity.getString(R.string.login_guide_mode));
        bean.setContent(activity.getString(R.string.login_anonymous_subtitle));
        return bean;
    }

    public void loginAnonymously() {
        view.showLoading();
        experienceApi.requestAnonymousConfig();
    }

    public void selectCountry() {
        Intent intent = new Intent(activity, CountryListActivity.class);
        intent.putExtra("countryCode", countryCode);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Codes 1003 and 1005 carry a Result whose object is a CommonConfigBean, and open its
        // privacy or service-agreement URL. Codes 1004 and 1006 only hide the loading indicator.
        // Code 1001 carries the logged-in User, which is handed to the user SDK before
        // LightInitializer runs with this activity. Code 1002 shows the Result's error text. Every
        // message, handled here or not, is then passed on to the base class.
        switch (msg.what) {
            case 1003:
                view.hideLoading();
                openWebPage(((CommonConfigBean) ((Result) msg.obj).getObj()).getPrivacy(),
                        activity.getString(R.string.privacy));
                break;
            case 1004:
                view.hideLoading();
                break;
            case 1005:
                view.hideLoading();
                openWebPage(((CommonConfigBean) ((Result) msg.obj).getObj()).getService_url(),
                        activity.getString(R.string.service_agreement));
                break;
            case 1006:
                view.hideLoading();
                break;
            case 1001:
                view.hideExperienceLoading();
                final User value = (User) ((Result) msg.obj).getObj();
                TuyaHomeSdk.getUserInstance().loginSuccess(value);
                LightInitializer.init(activity);
                break;
            case 1002:
                Result res2 = (Result) msg.obj;
                ToastUtil5.showToast(activity, res2.getError());
                view.hideExperienceLoading();
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (experienceApi != null) {
            experienceApi.onDestroy();
        }
    }

    public final void loadDefaultCountry() {
        // The country values come from CountryUtils for this activity and are also kept in fields,
        // so selectCountry can pass the code on later.
        final CountryData localCountryInfo = CountryUtils.getCountryData(activity);
        countryName = localCountryInfo.getCountryName();
        countryCode = localCountryInfo.getCountryCode();
        countryFlagUrl = localCountryInfo.getCountryFlagUrl();
        view.setCountry(countryName, countryCode, countryFlagUrl, true);
    }

    public void loginWithCode(String mobileCode) {
        // With no network, the view shows an error and no request goes out.
        if (!NetworkUtil.networkAvailable(activity)) {
            view.showNetError();
        } else {
            view.showExperienceLoading();
            // Sends the code together with the device model from Build.MODEL and a fixed JSON
            // extra, {"group": 1}.
            experienceApi.mobileExperienceLogin(mobileCode, Build.MODEL, "{\"group\": 1}");
        }
    }

    public void openWebPage(String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("Title", title);
        bundle.putBoolean("Login", false);
        // The bundle sets the page title and marks Login as false before UrlRouter opens the URL.
        UrlRouter.open(activity, url, bundle);
    }

    public void startExperience() {
        view.showLoading();
        experienceApi.requestExperienceConfig();
    }

    public final void loadFeatures() {
        ArrayList<ExperienceFeatureItemBean> values = new ArrayList<>();
        final String contents = activity.getString(R.string.login_anonymous_contents);
        values.add(buildAnonymousFeature());

        // Empty or null contents leave only the anonymous item in the list.
        if (!TextUtils.isEmpty(contents)) {
            /*
             * contents structure:
             * contents:
             * title1<&&>content1<&&>title2<&&>content2<&&>title3<&&>content3
             */
            final String[] split = contents.split("<&&>");
            // An odd part count means titles and contents don't line up, so every pair is dropped
            // and only the anonymous item remains. For example, "A<&&>a<&&>B<&&>b" splits into 4
            // parts and adds two items after the anonymous one.
            if (split.length % 2 == 0) {
                int i = 0;
                while (i < split.length) {
                    final ExperienceFeatureItemBean bean = new ExperienceFeatureItemBean();
                    bean.setTitle(split[i]);
                    bean.setContent(split[i + 1]);
                    values.add(bean);
                    i = i + 2;
                }
            }
        }
        view.updateFeatures(values);
    }
}
