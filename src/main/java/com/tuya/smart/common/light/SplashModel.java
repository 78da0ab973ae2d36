/*
 * Model behind the splash screen that issues three requests through a SplashAdBusiness and reports
 * results to its handler via BaseModel's resultSuccess and resultError. Splash ads succeed with
 * what 104, the experience check succeeds with 102 or fails with 101, and the config-code request
 * only stores a country code and posts nothing. Each request is skipped when the business object
 * is null, and onDestroy passes teardown on to it.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.base.database.StorageHelper;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.splash.bean.ExperienceBean;
import com.tuya.smart.splash.bean.SplashAdBean;

import java.util.ArrayList;

public class SplashModel extends BaseModel {
    /**
     * Public and non-final; setting it to null turns every fetch method into a no-op.
     */
    public SplashAdBusiness model = new SplashAdBusiness();

    public SplashModel(Context context, SafeHandler mHandler) {
        super(context, mHandler);
    }

    /**
     * These static forwarders let the anonymous listeners reach the model's result methods through
     * the SplashModel.this reference they pass in.
     */
    public static void notifyError(SplashModel with, int what, String code, String error) {
        with.resultError(what, code, error);
    }

    public static void notifySuccess(SplashModel with, int what, Object o) {
        with.resultSuccess(what, o);
    }

    @Override
    public void onDestroy() {
        if (model != null) {
            model.onDestroy();
        }
    }

    public void fetchConfigCode() {

        if (model == null) {
            return;
        }
        model.requestSendCodeWhitelist(new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, String msg, String s1) {
                String tag = "getConfigCode onFailure：";
                String tag1 = tag + " " + bizResponse.getErrorMsg();
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, String countryCode, String aBoolean) {
                String tag = "getConfigCode onSuccess";
                String tag1 = tag + businessResponse.getResult();
                // An empty or null code leaves any stored CountryCode value in place rather than
                // overwriting it.
                if (!TextUtils.isEmpty(countryCode)) {
                    StorageHelper.setStringValue("CountryCode", countryCode);
                }
            }
        });


    }

    public void fetchAdSplashes(int width, int height) {

        if (model == null) {
            return;
        }
        model.requestSplashAds(width, height, new Business.ResultListener<ArrayList<SplashAdBean>>() {
            // A failed ad request posts no message, so the handler hears nothing back.
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<SplashAdBean> msg, String s1) {
                String tag = "getAdSplashs onFailure：";
                String tag1 = tag + " " + bizResponse.getErrorMsg();
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<SplashAdBean> splashBeans, String aBoolean) {
                String tag = "getAdSplashs onSuccess";
                String tag1 = tag + businessResponse.getResult();
                SplashModel.notifySuccess(SplashModel.this, 104, splashBeans);
            }
        });

    }

    public void checkExperience() {

        if (model != null) {
            model.requestExperience(new Business.ResultListener<ExperienceBean>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, ExperienceBean msg, String s1) {
                    String tag = "checkIsPerience onFailure:";
                    String tag1 = tag + bizResponse.getErrorMsg();
                    SplashModel.notifyError(SplashModel.this, 101, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, ExperienceBean experienceBean, String aBoolean) {
                    // A successful response with a null bean posts nothing, while a failure always
                    // reports 101.
                    if (experienceBean != null) {
                        SplashModel.notifyResult(SplashModel.this, 102, experienceBean);
                    }
                }
            });
        }

    }

    /**
     * Same as notifySuccess: forwards to resultSuccess with the given what code.
     */
    public static void notifyResult(SplashModel with, int what, Object o) {
        with.resultSuccess(what, o);
    }
}
