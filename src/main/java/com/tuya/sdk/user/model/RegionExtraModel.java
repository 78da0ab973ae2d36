/*
 * Extends BaseLoginModel with a region switch: it sends the country code through a UserBusiness
 * created in the constructor and turns the request's outcome into ILoginCallback calls, while
 * onDestroy cancels every request still pending on that business.
 */
package com.tuya.sdk.user.model;

import android.content.Context;

import com.tuya.sdk.user.business.UserBusiness;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.bean.User;

/**
 * 地区扩展的Model实现对用户的一系列操作
 */
public class RegionExtraModel extends BaseLoginModel {
    public static final String TAG = "RegionExtraModel";

    public RegionExtraModel(Context context, SafeHandler handler) {

        super(context, handler);
        // Assigned after the base constructor returns, so the instance uses this UserBusiness for
        // the region switch and for cancellation.
        mUserBusiness = new UserBusiness();
    }


    @Override
    public void onDestroy() {
        if (mUserBusiness != null) {
            mUserBusiness.cancelAll();
        }
    }


    /**
     * 修改用户地区信息
     */
    public void switchUserRegion(final String countryCode, final ILoginCallback callback) {
        mUserBusiness.switchUserRegion(countryCode, new Business.ResultListener<User>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, User user, String s) {
                if (callback != null) {
                    // On failure the error code and message are taken from the BusinessResponse;
                    // the null check lets callers pass no callback.
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, User user, String s) {
                if (callback != null) {
                    // On success the User returned by the request is handed to the callback.
                    callback.onSuccess(user);
                }
            }
        });
    }


}
