package com.tuya.smart.activator.auto.ui.auto.view;

import android.content.Intent;

/** The page that pairs the devices found by the scan. */
public interface IScanFindConfigView {
    void hideLoading();

    /** The bind-success page closed; the intent holds the ids that succeeded and failed. */
    void onResultByBindDeviceSuccessPage(Intent intent);
}
