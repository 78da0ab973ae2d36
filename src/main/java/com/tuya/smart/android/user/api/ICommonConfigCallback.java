package com.tuya.smart.android.user.api;

import com.tuya.smart.android.user.bean.CommonConfigBean;

/** Answer of the common configuration request (links to FAQ, privacy, service pages). */
public interface ICommonConfigCallback {
    void onSuccess(CommonConfigBean bean);

    void onError(String errorCode, String error);
}
