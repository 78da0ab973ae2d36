/*
 * Model that counts the verification codes the current user has requested within a 24-hour window,
 * read from preferences, and fetches notify info through UserBusiness2, posting what 10 on success
 * or what 11 on failure.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.base.bean.NotifyInfoBean;

public class SendLimitModel extends BaseModel {

    public UserBusiness2 business = new UserBusiness2();

    public SendLimitModel(Context context, SafeHandler mHandler) {
        super(context, mHandler);
    }

    public static void reportError(SendLimitModel model, int what, String errorCode, String errorMsg) {
        model.resultError(what, errorCode, errorMsg);
    }

    @Override
    public void onDestroy() {
        if (business != null) {
            business.onDestroy();
        }
    }

    public User getCurrentUser() {
        return TuyaHomeSdk.getUserInstance()
                .getUser();
    }

    /**
     * 判断当天发送次数不超过5次
     */
    public boolean canSendCode(boolean isMobile) {
        // Sending is allowed while fewer than 5 have been counted: counts 0 to 4 pass, and 5 or
        // more block.
        return getSendCount(isMobile) < 5;
    }

    /**
     * 获取当天已获取的验证码个数
     */
    public final int getSendCount(boolean isMobile) {
        long current = System.currentTimeMillis();
        String type = isMobile ? "mobile" : "email";
        User user = getCurrentUser();
        if (null != user) {
            // Two preference entries are used: uid plus "mobile" or "email" holds a timestamp, and
            // that timestamp as a string keys the count. For example, user u1 by mobile reads
            // "u1mobile" = 1000, then the count stored under "1000".
            String countKey = user.getUid()
                    .concat(type);
            long time = PreferencesUtil.getLong(countKey, 0);
            if (time == 0) {
                return 0;
            }

            String timeStr = String.valueOf(time);
            // The window is 86,400,000 ms from the stored timestamp, not a calendar day; once it
            // has passed, both entries are deleted and 0 is returned.
            if (time + (1000 * 60 * 60 * 24) >= current) {
                return PreferencesUtil.getInt(timeStr, 0);
            } else {
                PreferencesUtil.remove(countKey);
                PreferencesUtil.remove(timeStr);
            }
        }

        // No logged-in user, no stored timestamp and an expired one all count as 0.
        return 0;
    }

    public void loadNotifyInfo() {
        business.requestNotifyInfo(new Business.ResultListener<NotifyInfoBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, NotifyInfoBean notifyInfoBean, String errorMessage) {
                SendLimitModel.reportError(SendLimitModel.this, 11, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, NotifyInfoBean result, String errorCode) {
                SendLimitModel.reportSuccess(SendLimitModel.this, 10, result);
            }
        });
    }

    public static void reportSuccess(SendLimitModel model, int what, Object result) {
        model.resultSuccess(what, result);
    }
}
