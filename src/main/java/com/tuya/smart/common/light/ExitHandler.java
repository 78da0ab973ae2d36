// Last link of the device and group panel chains (DealChainFactory): the panel has been started, so
// the chain ends here and reports the panel as opened.
package com.tuya.smart.common.light;

import android.app.Activity;
import android.util.Log;

import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * Ends the chain with DEAL_OVER_OPEN_PANEL (1). The calling page is left open: the panel page runs
 * on top of it and returns to it. groupId is -1 for a device panel.
 */
public class ExitHandler extends DealHandler<DeviceBean> {

    private static final String TAG = "ExitHandler";

    private final Activity activity;
    private final long groupId;

    public ExitHandler(Activity activity) {
        this(activity, -1L);
    }

    public ExitHandler(Activity activity, long groupId) {
        this.activity = activity;
        this.groupId = groupId;
    }

    @Override
    public int onDeal(DeviceBean deviceBean) {
        Log.i(TAG, "panel opened for device " + deviceBean.getDevId()
                + (groupId == -1L ? "" : " (group " + groupId + ")")
                + (activity == null ? "" : " from " + activity.getClass().getSimpleName()));
        return DEAL_OVER_OPEN_PANEL;
    }

    @Override
    public void onCancel() {
    }
}
