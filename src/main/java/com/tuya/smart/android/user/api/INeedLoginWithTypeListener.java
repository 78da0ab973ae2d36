package com.tuya.smart.android.user.api;

import com.tuya.smart.android.user.bean.LoginOutBean;

/** Told when the session is no longer valid and the user must sign in again (bean says why). */
public interface INeedLoginWithTypeListener {
    void onNeedLogin(LoginOutBean bean);
}
