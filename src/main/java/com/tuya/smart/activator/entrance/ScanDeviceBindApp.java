// Route handler of a scanned device code ("scan_parse_qrcode_device_bind", from the QR scan screen): the pairing
// manager acts on the code's action ("action_name") and data ("action_data"), the scanner's source ("source_from",
// e.g. "nb_iot" from the NB pairing page) as the link route.
package com.tuya.smart.activator.entrance;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.common.light.RouteHandler;

public class ScanDeviceBindApp extends RouteHandler {

    @Override
    public void route(Context context, String url, Bundle extraParams, int requestCode) {
        if (extraParams != null) {
            TuyaConfigManagerImpl.getInstance().handleScanAction(context, extraParams.getString("action_name"),
                    extraParams.getString("action_data"), extraParams.getString("source_from"));
        }
    }
}
