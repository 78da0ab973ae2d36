package com.tuya.smart.login.base.view;

/** IChangePhoneEmailNumberView: the screen that its presenter drives. */
public interface IChangePhoneEmailNumberView {
    void jumpToChangeAccount();

    void showTopLimit();

    void showDialogNotification(int type);
}
