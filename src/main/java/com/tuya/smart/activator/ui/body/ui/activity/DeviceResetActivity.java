// Route target of the "reset the device" pairing page (non Wi-Fi link modes); its presenter
// (ResetDevicePresenter) is not in the build, so the page holds no views yet.
package com.tuya.smart.activator.ui.body.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class DeviceResetActivity extends Activity {
    public static void bdpdqbp(Context context, int mode) {
        Intent intent = new Intent(context, DeviceResetActivity.class).putExtra("link_mode", mode);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
