/*
 * Handler in a DealHandler chain that checks a device's gateway version and protocol version
 * against fixed thresholds. When either check passes, it starts an update check for the activity
 * and returns 0; otherwise it returns 2.
 */
package com.tuya.smart.common.light;

import android.app.Activity;

import com.tuya.smart.android.common.utils.TuyaUtil;
import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.sdk.bean.DeviceBean;

public class HgwVersionCheckHandler extends DealHandler<DeviceBean> {

    public Activity activity;

    public HgwVersionCheckHandler (Activity activity) {
        this.activity = activity;
    }

    @Override
    public int onDeal(DeviceBean item) {
        HgwBean bean = item.getHgwBean();
        // A device without a gateway bean passes a null version to the gateway check.
        String version = null;
        if (bean != null) {
            version = bean.version;
        }
        // Either check alone is enough: 3.4 is the gateway threshold and 2.2 the protocol
        // threshold.
        if (TuyaUtil.checkHgwLastVersion(version, 3.4f) || TuyaUtil.checkPvLastVersion(item.getPv(), 2.2f)) {
            UpdateChecker.create(activity).checkForUpdate();
            return 0;
        }
        return 2;
    }

    @Override
    public void onCancel() {

    }
}
