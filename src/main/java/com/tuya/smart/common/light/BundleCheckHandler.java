// Chain link (DealChainFactory) that checks the React Native bundle of a device's panel is present
// before the panel is opened. The bundles belong to the React Native host, which this build does not
// rebuild: presence is answered by the bundle stand-in BundleFileResolver (present for any device
// with a product id and an RN ui).
package com.tuya.smart.common.light;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.tuya.smart.panelcaller.R;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.UiInfo;

/**
 * A device without a product id has no panel bundle: a notice shows and the chain stops (4).
 * Devices whose ui is not RN go on untouched (2). An RN ui whose bundle is missing stops the chain
 * (4) after asking for an app update.
 */
public class BundleCheckHandler extends DealHandler<DeviceBean> {

    private static final String TAG = "BundleCheckHandler";

    private final Activity activity;
    /** Launch values given to the chain; kept for the handlers that open the panel. */
    private final Bundle initBundle;

    public BundleCheckHandler(Activity activity, Bundle initBundle) {
        this.activity = activity;
        this.initBundle = initBundle;
    }

    public Bundle getInitBundle() {
        return initBundle;
    }

    @Override
    public int onDeal(DeviceBean deviceBean) {
        if (TextUtils.isEmpty(deviceBean.getProductId())) {
            Log.w(TAG, "device " + deviceBean.getDevId() + " has no product id; no panel bundle");
            ToastUtil5.showNotice(activity, R.string.no_device_found);
            return DEAL_OPEN_ERROR;
        }
        UiInfo uiInfo = deviceBean.getProductBean() == null ? null : deviceBean.getProductBean().getUiInfo();
        if (uiInfo == null || !TextUtils.equals("RN", uiInfo.getType())) {
            return DEAL_WAITING_NEXT;
        }
        String[] parts = uiInfo.getUi() == null ? new String[0] : uiInfo.getUi().split("_");
        if (parts.length < 2
                || !BundleFileResolver.hasPanel(parts[0], parts[1], deviceBean.getAppRnVersion())) {
            Log.w(TAG, "no panel bundle for ui " + uiInfo.getUi() + " of device " + deviceBean.getDevId());
            UpdateChecker.create(activity).checkForUpdate();
            return DEAL_OPEN_ERROR;
        }
        return DEAL_WAITING_NEXT;
    }

    @Override
    public void onCancel() {
    }
}
