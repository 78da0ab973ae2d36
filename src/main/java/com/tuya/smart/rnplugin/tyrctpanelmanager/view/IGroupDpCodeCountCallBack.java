package com.tuya.smart.rnplugin.tyrctpanelmanager.view;

/**
 * Result of counting the devices of a group that have a data point code.
 */
public interface IGroupDpCodeCountCallBack {
    void onSuccess(Integer count);

    void onError(String errorCode, String errorMsg);
}
