// The firmware update screen of a BLE device: the view of BleOtaUpgradePresenter (the cloud's offer, the upgrade
// button, the progress while the phone downloads the file and sends it to the device).
package com.tuya.smart.bleota.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tuya.smart.common.light.BleOtaUpgradePresenter;
import com.tuya.smart.common.light.OtaUpdatePresenter2;
import com.tuya.smart.panel.newota.activity.OTAUpdateActivity;

public class BleOtaUpdateActivity extends OTAUpdateActivity {

    public static void gotoOTAActivity(Activity activity, String devId) {
        activity.startActivity(new Intent(activity, BleOtaUpdateActivity.class).putExtra(EXTRA_DEV_ID, devId));
    }

    @Override
    protected OtaUpdatePresenter2 createPresenter(Context context, String devId) {
        return new BleOtaUpgradePresenter(context, devId, this);
    }

    @Override
    protected void check() {
        ((BleOtaUpgradePresenter) presenter).startUpgradeCheck();
    }

    @Override
    protected void operate() {
        ((BleOtaUpgradePresenter) presenter).checkBluetoothAndStart();
    }
}
