package com.tuya.smart.android.user.api;

import com.tuya.smart.android.user.bean.User;

/** Answer of a sign-in (or region switch): the signed-in user, or an error. */
public interface ILoginCallback {
    void onSuccess(User user);

    void onError(String errorCode, String error);
}
