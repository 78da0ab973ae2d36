package com.tuya.smart.android.user.api;

/** The signed-in state of the user. */
public interface IBaseUser {
    boolean isLogin();
}
