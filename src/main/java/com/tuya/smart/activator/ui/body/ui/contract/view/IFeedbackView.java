package com.tuya.smart.activator.ui.body.ui.contract.view;

/** The pairing failure page, told how sending the user's feedback went. */
public interface IFeedbackView {
    void onFeedbackSuccess();

    void onFeedbackFailure();
}
