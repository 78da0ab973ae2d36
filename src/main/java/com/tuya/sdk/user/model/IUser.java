package com.tuya.sdk.user.model;

import com.tuya.smart.android.user.bean.User;

/** Access to the signed-in user kept on the device. */
public interface IUser {

    User getUser();

    boolean isLogin();

    boolean removeUser();

    boolean saveUser(User user);
}
