/*
 * Reports the stages of a firmware upgrade; every callback carries otaType, so one listener can
 * tell which upgrade an event belongs to.
 */
package com.tuya.smart.sdk.api;

import com.tuya.smart.sdk.bean.OTAErrorMessageBean;

/** Listener for a firmware upgrade. */
public interface IOtaListener {
    void onSuccess(int otaType);

    void onFailure(int otaType, String code, String error);

    void onFailureWithText(int otaType, String code, OTAErrorMessageBean messageBean);

    void onProgress(int otaType, int progress);

    void onTimeout(int otaType);
}
