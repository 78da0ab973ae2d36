// Route handler of device sharing: "dev_share_edit" opens the share editor of the device in "intent_devid".
package com.tuya.smart.sharedevice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.common.light.RouteHandler;
import com.tuya.smart.sharedevice.ui.DevShareEditActivity;

public class ShareDeviceApp extends RouteHandler {
    @Override
    public void route(Context context, String path, Bundle bundle, int requestCode) {
        if ("dev_share_edit".equals(path)) {
            Intent intent = new Intent(context, DevShareEditActivity.class);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            context.startActivity(intent);
        }
    }
}
