// First link of the panel-opening chains (DealChainFactory): checks that the device can have a panel
// opened at all before the other checks run.
package com.tuya.smart.common.light;

import android.text.TextUtils;
import android.util.Log;

import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * The device must be known (non-null, with an id) and the app context must be up. An offline device
 * still goes on: its panel shows the offline state, and the BLE chain connects it after this check;
 * the online state is only logged here.
 */
public class EnvCheckHandler extends DealHandler<DeviceBean> {

    private static final String TAG = "EnvCheckHandler";

    @Override
    public int onDeal(DeviceBean deviceBean) {
        if (deviceBean == null || TextUtils.isEmpty(deviceBean.getDevId())) {
            Log.w(TAG, "no device to open");
            return DEAL_OPEN_ERROR;
        }
        if (ServiceLocator3.getApplication() == null) {
            Log.w(TAG, "app context not ready; panel of " + deviceBean.getDevId() + " not opened");
            return DEAL_OPEN_ERROR;
        }
        if (!deviceBean.getIsOnline()) {
            Log.i(TAG, "device " + deviceBean.getDevId() + " is offline; its panel opens in offline state");
        }
        return DEAL_WAITING_NEXT;
    }

    @Override
    public void onCancel() {
    }
}
