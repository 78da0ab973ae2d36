// The SDK's device-share part: each call goes to the cloud through ShareBusiness and answers the callback.
package com.tuya.sdk.personal;

import com.tuya.sdk.personal.business.ShareBusiness;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.api.ITuyaHomeDeviceShare;
import com.tuya.smart.home.sdk.bean.ShareReceivedUserDetailBean;
import com.tuya.smart.home.sdk.bean.ShareSentUserDetailBean;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.List;

/**
 * Each public method maps to one ShareBusiness request. The listeners built here forward the
 * response's error code and message on failure and, on success, either the parsed value or success
 * alone. Each listener calls its callback directly, so callers must pass a non-null callback.
 */
public class TuyaHomeDeviceShare implements ITuyaHomeDeviceShare {
    private final ShareBusiness business = new ShareBusiness();

    @Override
    public void queryDevShareUserList(String devId, ITuyaResultCallback<List<SharedUserInfoBean>> callback) {
        // The listener is written inline instead of with answer because the generic types differ.
        // The business reads an ArrayList, and answer(callback) would give a listener typed on
        // List, which does not match.
        business.queryDevShareUsers(devId, new Business.ResultListener<java.util.ArrayList<SharedUserInfoBean>>() {
            @Override
            public void onFailure(BusinessResponse response, java.util.ArrayList<SharedUserInfoBean> result, String api) {
                callback.onError(response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, java.util.ArrayList<SharedUserInfoBean> result, String api) {
                callback.onSuccess(result);
            }
        });
    }

    @Override
    public void getUserShareInfo(long memberId, ITuyaResultCallback<ShareSentUserDetailBean> callback) {
        business.getSentDetail(memberId, answer(callback));
    }

    @Override
    public void getReceivedShareInfo(long memberId, ITuyaResultCallback<ShareReceivedUserDetailBean> callback) {
        business.getReceivedDetail(memberId, answer(callback));
    }

    @Override
    public void renameShareNickname(long memberId, String name, IResultCallback callback) {
        // false selects the remark of a share this account sent; renameReceivedShareNickname
        // passes true for a share received from another account.
        business.rename(false, memberId, name, done(callback));
    }

    @Override
    public void renameReceivedShareNickname(long memberId, String name, IResultCallback callback) {
        business.rename(true, memberId, name, done(callback));
    }

    @Override
    public void disableDevShare(String devId, long memberId, IResultCallback callback) {
        // Ends the share of one device with one member, sending both memberId and devId.
        business.removeSentDevice(devId, memberId, done(callback));
    }

    @Override
    public void removeReceivedDevShare(String devId, IResultCallback callback) {
        // Only devId is sent; the share is found through the device alone for the signed-in
        // account.
        business.removeReceivedDevice(devId, done(callback));
    }

    /**
     * Generic pass-through that gives the parsed detail bean to onSuccess as it came.
     */
    private static <T> Business.ResultListener<T> answer(final ITuyaResultCallback<T> callback) {
        return new Business.ResultListener<T>() {
            @Override
            public void onFailure(BusinessResponse response, T result, String api) {
                callback.onError(response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, T result, String api) {
                callback.onSuccess(result);
            }
        };
    }

    /**
     * The cloud's Boolean answer is dropped; only success or the error reaches the callback.
     */
    private static Business.ResultListener<Boolean> done(final IResultCallback callback) {
        return new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean result, String api) {
                callback.onError(response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean result, String api) {
                callback.onSuccess();
            }
        };
    }
}
