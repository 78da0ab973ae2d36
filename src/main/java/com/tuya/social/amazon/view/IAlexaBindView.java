package com.tuya.social.amazon.view;

import com.tuya.social.amazon.bean.AmazonUrlBean;

/** IAlexaBindView: interface that its callers use. */
public interface IAlexaBindView {
    void showError(String errorCode, String error);

    void getAmazonUrlSuccess(AmazonUrlBean bean);

    void showBindErrorView();

    void showBindSuccessView(String accountName);

    void binding();
}
