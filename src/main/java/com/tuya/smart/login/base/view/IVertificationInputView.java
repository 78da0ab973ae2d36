/*
 * Contract of a verification-code screen: its presenter reads what the user entered and drives the
 * get-code button, its countdown and the code check.
 */
package com.tuya.smart.login.base.view;

import com.tuya.smart.android.mvp.bean.Result;

/** IVertificationInputView: the screen that its presenter drives. */
public interface IVertificationInputView {
    String getUserName();

    String getCountryCode();

    int getMode();

    void modelResult(int what, Result obj);

    boolean getIsPhoneType();

    String getValidateCode();

    void enableGetValidateCode();

    void checkValidateCode();

    void setCountdown(int value);

    void disableGetValidateCode();
}
