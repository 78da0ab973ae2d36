package com.tuya.smart.android.user.api;

import com.tuya.smart.android.user.bean.User;

/** Answer of a registration: the new user, or an error. */
public interface IRegisterCallback {
    void onSuccess(User user);

    void onError(String errorCode, String error);
}
