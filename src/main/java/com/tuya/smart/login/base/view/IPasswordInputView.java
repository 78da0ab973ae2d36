/*
 * Contract of a password entry screen: its presenter reads the account, region, code and password
 * entered, shows a busy button and returns results.
 */
package com.tuya.smart.login.base.view;

import com.tuya.smart.android.mvp.bean.Result;

/** IPasswordInputView: the screen that its presenter drives. */
public interface IPasswordInputView {
    String getCountryCode();

    String getUserName();

    String getRegion();

    String getVeitificationCode();

    int getMode();

    void btnLoading(boolean flag);

    int getPlatform();

    String getPassword();

    void modelResult(int what, Result obj);
}
