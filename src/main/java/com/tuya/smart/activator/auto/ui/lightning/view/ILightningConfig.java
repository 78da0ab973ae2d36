package com.tuya.smart.activator.auto.ui.lightning.view;

import android.graphics.Rect;

import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean;

/** Contract of the lightning pairing page, which places each found device on a radar view. */
public interface ILightningConfig {

    interface View {
        /** Shows a found device in the given free spot; count is how many are shown so far. */
        void showScanResult(DeviceScanConfigBean scanResult, Rect rect, int count);

        void showSuccessView();

        void showScanFailure();

        void finishActivity();
    }

    interface Presenter {
    }
}
