/*
 * Posts a device scan configuration on the SDK event bus for subscribers of that bean type.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean;
import com.tuya.smart.android.base.TuyaSmartSdk;

public class DeviceScanEventPoster {
    public static void postScanConfig(DeviceScanConfigBean deviceBean) {
        TuyaSmartSdk.getEventBus().post(deviceBean);
    }
}
