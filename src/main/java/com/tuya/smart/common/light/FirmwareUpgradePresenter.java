/*
 * Base for firmware-upgrade presenters that keeps the context and device id. It also builds a
 * LightProgressView from that context and leaves the rest of the upgrade contract to subclasses.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.panel.ota.api.IFirmwareUpgrade;

public abstract class FirmwareUpgradePresenter extends BasePresenter implements IFirmwareUpgrade {

    public LightProgressView upgrader;

    public Context context;

    public String deviceId;

    public FirmwareUpgradePresenter(Context context, String deviceId) {
        this.context = context;
        this.deviceId = deviceId;
        upgrader = new LightProgressView(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The progress view is released after the base teardown, once per destroy.
        upgrader.release();
    }
}
