/*
 * Holds whether the mall entrance is shown and the mall home and user-center URLs, filled
 * asynchronously from server lookups. init runs only once the launcher agent is ready. It restores
 * the entrance flag from preferences, empties both URLs, then starts two domain queries under biz
 * code "smart_mall" and a site-access request. Each result overwrites its field when it arrives,
 * so readers see empty URLs or the cached flag until then.
 */
package com.tuya.smart.tuyamall;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.Nullable;

import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.api.IQurryDomainCallback;
import com.tuya.smart.api.start.LauncherApplicationAgent;
import com.tuya.smart.common.light.SiteAccessBusiness;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.tuyamall.api.IGetMallUrlCallback;

public enum MallHelper {
    instance;

    public boolean isSupportMall = false;
    public String mallHomeUrl = "";
    public String mallUserCenterUrl = "";
    public static final String SHOW_MALL_ENTRANCE_KEY = "show_mall_entrance";

    @SuppressLint("TuyaBusinessDestroy")
    public SiteAccessBusiness mallBusiness = new SiteAccessBusiness();

    MallHelper() {

    }

    /**
     * Resets the in-memory fields only; the stored preference stays, so the next init restores the
     * previous flag.
     */
    public void clear(){
        isSupportMall = false;
        mallHomeUrl = "";
        mallUserCenterUrl = "";
    }

    public void init(Context context) {
        if (LauncherApplicationAgent.getInstance().isReady()) {
            // Uses the value saved by the last successful requestShowEntrance, defaulting to
            // false, until the new request answers.
            isSupportMall = PreferencesUtil.getBoolean(SHOW_MALL_ENTRANCE_KEY, false);
            mallHomeUrl = "";
            mallUserCenterUrl = "";
            requestHome(null);
            requestUserCenter(null);
            requestShowEntrance();
        }
    }

    /**
     * callback may be null; on error mallHomeUrl keeps its current value.
     */
    public void requestHome(@Nullable final IGetMallUrlCallback callback) {
        TuyaHomeSdk.getUserInstance().queryDomainByBizCodeAndKey("smart_mall", "home", new IQurryDomainCallback() {
            @Override
            public void onSuccess(String domain) {
                mallHomeUrl = domain;
                if (callback != null) {
                    callback.onSuccess(mallHomeUrl);
                }
            }

            @Override
            public void onError(String code, String error) {
                if (callback != null) {
                    callback.onError(code, error);
                }
            }
        });
    }

    public void requestShowEntrance() {
        // Skipped when no user is logged in, leaving isSupportMall at its cached value; the user's
        // phone code is sent as the country code.
        if (TuyaHomeSdk.getUserInstance().isLogin() && TuyaHomeSdk.getUserInstance().getUser() != null) {
            String countryCode = TuyaHomeSdk.getUserInstance().getUser().getPhoneCode();
            mallBusiness.requestSiteAccess(countryCode, new Business.ResultListener<Boolean>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String errorMsg) {

                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, Boolean status, String errorMsg) {
                    // Persisted so the next init starts from this answer; onFailure changes
                    // nothing.
                    isSupportMall = status;
                    PreferencesUtil.set(SHOW_MALL_ENTRANCE_KEY, status);
                }
            });
        }
    }

    /**
     * Same flow as requestHome, but with key "personalCenter", storing into mallUserCenterUrl.
     */
    public void requestUserCenter(@Nullable final IGetMallUrlCallback callback) {
        TuyaHomeSdk.getUserInstance().queryDomainByBizCodeAndKey("smart_mall", "personalCenter", new IQurryDomainCallback() {
            @Override
            public void onSuccess(String domain) {
                mallUserCenterUrl = domain;
                if (callback != null) {
                    callback.onSuccess(mallUserCenterUrl);
                }
            }

            @Override
            public void onError(String code, String error) {
                if (callback != null) {
                    callback.onError(code, error);
                }
            }
        });
    }

}
