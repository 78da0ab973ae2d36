// Route handler of "scan_gprs_dev_config" (the QR scanner opened with source "gprs" hands on the code's uuid):
// the NB/GPRS pairing page binds that GPRS device.
package com.tuya.smart.activator.entrance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.activator.guide.api.constant.ConfigModeEnum;
import com.tuya.smart.activator.ui.body.ui.activity.DeviceMobileScanConfigActivity;
import com.tuya.smart.common.light.RouteHandler;

public class ScanGprsDevConfigApp extends RouteHandler {

    @Override
    public void route(Context context, String url, Bundle extraParams, int requestCode) {
        Intent intent = new Intent(context, DeviceMobileScanConfigActivity.class)
                .putExtra("link_mode", ConfigModeEnum.GPRS.getType())
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extraParams != null) {
            intent.putExtras(extraParams);
        }
        context.startActivity(intent);
    }
}
