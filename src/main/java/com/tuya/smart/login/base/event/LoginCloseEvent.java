package com.tuya.smart.login.base.event;

import com.tuya.smart.common.light.LoginCloseEventModel;

/** Event-bus subscriber of the "close the login screens" event. */
public interface LoginCloseEvent {
    void onEvent(LoginCloseEventModel event);
}
