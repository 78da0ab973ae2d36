/*
 * Model that calls the home SDK's user instance for privacy and FAQ settings, the service URL, the
 * region list and region switching, and reports each outcome to its SafeHandler. Most callbacks go
 * through BaseModel's resultSuccess and resultError with a fixed what code; the region list
 * instead builds Messages with MessageBuilder and sends them on mHandler directly.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.user.api.ICommonConfigCallback;
import com.tuya.smart.android.user.api.IGetRegionCallback;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.bean.CommonConfigBean;
import com.tuya.smart.android.user.bean.Region;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

public class UserCommonModel extends BaseModel {
    public UserBusiness2 userBusiness = new UserBusiness2();

    public UserCommonModel(Context context, SafeHandler safeHandler) {
        super(context, safeHandler);
    }

    public void fetchPrivacyConfig(String countryCode) {
        TuyaHomeSdk.getUserInstance().getCommonServices(new ICommonConfigCallback() {
            @Override
            public void onError(String code, String s) {
                // Failures report what 18, the same code fetchServiceUrl uses for its failures.
                notifyCommonError(UserCommonModel.this, 18, code, s);
            }

            @Override
            public void onSuccess(CommonConfigBean item) {
                // The privacy text is stored under common_config_privacy on every success and is
                // what the listener receives with what 17.
                String oldData = item.getPrivacy();
                PreferencesUtil.set("common_config_privacy",oldData);
                String data = item.getFaq();
                // FAQ is written only when it differs from the stored value; TextUtils.equals
                // treats two nulls as equal, so identical values, nulls included, skip the write.
                String faq = PreferencesUtil.getString("common_config_faq");
                if(!TextUtils.equals(faq,data)){
                    PreferencesUtil.set("common_config_faq",data);
                }
                notifyCommonSuccess(UserCommonModel.this, 17, oldData);
            }
        });
    }

    @Override
    public void onDestroy() {

        userBusiness.onDestroy();
    }

    public void fetchServiceUrl(String countryCode) {
        TuyaHomeSdk.getUserInstance().getCommonServices(new ICommonConfigCallback() {
            @Override
            public void onError(String code, String s) {
                notifyErrorWithMessage(UserCommonModel.this, 18, code, s);
            }

            @Override
            public void onSuccess(CommonConfigBean item) {
                String url = item.getService_url();
                // Success reports the service URL string with what 16.
                notifySuccess(UserCommonModel.this, 16, url);
            }
        });

    }

    public void fetchRegionList(String countryCode) {
        TuyaHomeSdk.getUserInstance().getRegionListWithCountryCode(countryCode, new IGetRegionCallback() {
            @Override
            public void onError(String car, String s) {
                // Region errors use what 14 and successes what 15; getSafeHandler and getHandler
                // both return the same mHandler.
                Message message = MessageBuilder.createError(14, car, s);
                getSafeHandler(UserCommonModel.this).sendMessage(message);
            }

            @Override
            public void onSuccess(Region region) {
                Message message2 = MessageBuilder.createSuccess(15, region);
                getHandler(UserCommonModel.this).sendMessage(message2);
            }
        });
    }

    /**
     * Gives the anonymous callbacks the model's mHandler; getSafeHandler does exactly the same.
     */
    public static SafeHandler getHandler(UserCommonModel with) {

        return with.mHandler;
    }

    public void switchRegion(String countryCode) {
        TuyaHomeSdk.getUserInstance().switchUserRegion(countryCode, new ILoginCallback() {
            @Override
            public void onError(String cord, String s) {
                notifyUserError(UserCommonModel.this, 20, cord, s);
            }

            @Override
            public void onSuccess(User user) {
                // The listener gets a fresh placeholder Object with what 19, not the User returned
                // by the SDK; failures report what 20.
                notifyUserSuccess(UserCommonModel.this, 19, new Object());
            }
        });
    }
    /**
     * Every notify helper here forwards straight to resultSuccess or resultError; they differ only
     * in name.
     */
    public static void notifySuccess(UserCommonModel with, int what, Object o) {

        with.resultSuccess(what, o);
    }

    public static void notifyUserError(UserCommonModel with, int what, String code, String error) {

        with.resultError(what, code, error);
    }

    public static void notifyCommonSuccess(UserCommonModel with, int what, Object o) {

        with.resultSuccess(what, o);
    }

    public static void notifyErrorWithMessage(UserCommonModel with, int what, String code, String error) {

        with.resultError(what, code, error);
    }

    public static void notifyUserSuccess(UserCommonModel with, int what, Object o) {

        with.resultSuccess(what, o);
    }

    public static SafeHandler getSafeHandler(UserCommonModel with) {

        return with.mHandler;
    }

    public static void notifyCommonError(UserCommonModel with, int what, String code, String error) {

        with.resultError(what, code, error);
    }
}
