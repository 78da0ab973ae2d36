// Cloud requests of device sharing: the users a device is shared with, one share relation's devices and names
// (sent or received), the users this account shares with, ending a share and adding one. The code names no API
// for them; the names are this project's own.
package com.tuya.sdk.personal.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.home.sdk.bean.ShareReceivedUserDetailBean;
import com.tuya.smart.home.sdk.bean.ShareSentUserDetailBean;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;

import java.util.ArrayList;
import java.util.List;

public class ShareBusiness extends Business {
    public static final String DEVICE_USERS = "tuya.m.sharing.device.user.list";
    public static final String SENT_DETAIL = "tuya.m.sharing.sent.detail";
    public static final String RECEIVED_DETAIL = "tuya.m.sharing.received.detail";
    public static final String SENT_RENAME = "tuya.m.sharing.sent.remark.update";
    public static final String RECEIVED_RENAME = "tuya.m.sharing.received.remark.update";
    public static final String SENT_DEVICE_REMOVE = "tuya.m.sharing.sent.device.remove";
    public static final String RECEIVED_DEVICE_REMOVE = "tuya.m.sharing.received.device.remove";
    public static final String ACCOUNT_ADD = "tuya.m.sharing.device.account.add";
    public static final String SENT_USERS = "tuya.m.sharing.sent.user.list";
    public static final String SENT_USER_REMOVE = "tuya.m.sharing.sent.user.remove";
    public static final String SENT_DEVICE_ADD = "tuya.m.sharing.sent.device.add";

    public void queryDevShareUsers(String devId, ResultListener<ArrayList<SharedUserInfoBean>> listener) {
        TuyaApiParams params = params(DEVICE_USERS);
        params.putPostData("devId", devId);
        asyncArrayList(params, SharedUserInfoBean.class, listener);
    }

    public void getSentDetail(long memberId, ResultListener<ShareSentUserDetailBean> listener) {
        asyncRequest(member(SENT_DETAIL, memberId), ShareSentUserDetailBean.class, listener);
    }

    public void getReceivedDetail(long memberId, ResultListener<ShareReceivedUserDetailBean> listener) {
        asyncRequest(member(RECEIVED_DETAIL, memberId), ShareReceivedUserDetailBean.class, listener);
    }

    /** received: the remark of a share from another account, else of one this account sent. */
    public void rename(boolean received, long memberId, String name, ResultListener<Boolean> listener) {
        TuyaApiParams params = member(received ? RECEIVED_RENAME : SENT_RENAME, memberId);
        params.putPostData("name", name);
        asyncRequestBoolean(params, listener);
    }

    public void removeSentDevice(String devId, long memberId, ResultListener<Boolean> listener) {
        TuyaApiParams params = member(SENT_DEVICE_REMOVE, memberId);
        params.putPostData("devId", devId);
        asyncRequestBoolean(params, listener);
    }

    public void removeReceivedDevice(String devId, ResultListener<Boolean> listener) {
        TuyaApiParams params = params(RECEIVED_DEVICE_REMOVE);
        params.putPostData("devId", devId);
        asyncRequestBoolean(params, listener);
    }

    /** Shares the devices (or a gateway's, when devIds is empty) with the user of an account. */
    public void addShare(String account, List<String> devIds, String gwId, ResultListener<Boolean> listener) {
        TuyaApiParams params = params(ACCOUNT_ADD);
        params.putPostData("userAccount", account);
        params.putPostData("devIds", String.join(",", devIds));
        params.putPostData("gwId", gwId);
        asyncRequestBoolean(params, listener);
    }

    /** The users this account shares devices with. */
    public void querySentUsers(ResultListener<ArrayList<SharedUserInfoBean>> listener) {
        asyncArrayList(params(SENT_USERS), SharedUserInfoBean.class, listener);
    }

    /** Ends every share with one user. */
    public void removeSentUser(long memberId, ResultListener<Boolean> listener) {
        asyncRequestBoolean(member(SENT_USER_REMOVE, memberId), listener);
    }

    /** Shares more devices with a user this account already shares with. */
    public void addSentDevices(long memberId, List<String> devIds, ResultListener<Boolean> listener) {
        TuyaApiParams params = member(SENT_DEVICE_ADD, memberId);
        params.putPostData("devIds", String.join(",", devIds));
        asyncRequestBoolean(params, listener);
    }

    private static TuyaApiParams member(String api, long memberId) {
        TuyaApiParams params = params(api);
        params.putPostData("memberId", memberId);
        return params;
    }

    private static TuyaApiParams params(String api) {
        TuyaApiParams params = new ApiParams(api, "1.0");
        params.setSessionRequire(true);
        return params;
    }
}
