package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.bean.ShareReceivedUserDetailBean;
import com.tuya.smart.home.sdk.bean.ShareSentUserDetailBean;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import java.util.List;

/** Device sharing: users shared with and from, and their nicknames. */
public interface ITuyaHomeDeviceShare {
    void queryDevShareUserList(String devId, ITuyaResultCallback<List<SharedUserInfoBean>> callback);

    void getUserShareInfo(long memberId, ITuyaResultCallback<ShareSentUserDetailBean> callback);

    void getReceivedShareInfo(long memberId, ITuyaResultCallback<ShareReceivedUserDetailBean> callback);

    void renameShareNickname(long memberId, String name, IResultCallback callback);

    void renameReceivedShareNickname(long memberId, String name, IResultCallback callback);

    /** Stops sharing the device with the given member. */

    void disableDevShare(String devId, long memberId, IResultCallback callback);

    /** Removes a device that another account shared with this one. */
    void removeReceivedDevShare(String devId, IResultCallback callback);
}
