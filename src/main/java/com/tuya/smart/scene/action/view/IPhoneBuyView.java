package com.tuya.smart.scene.action.view;

/**
 * The screen that buys phone-call and SMS notice quota.
 */
public interface IPhoneBuyView {
    void showSuc();
}
