package com.tuya.social.amazon.view;

import com.tuya.social.amazon.bean.AmazonUrlBean;

/** Screen of the Alexa account binding. */
public interface IAlexaBindView {
    void showError(String errorCode, String error);

    /** The Amazon sign-in URL info arrived. */
    void getAmazonUrlSuccess(AmazonUrlBean bean);

    /** The binding is in progress. */
    void binding();

    void showBindErrorView();

    void showBindSuccessView(String accountName);
}
