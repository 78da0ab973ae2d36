// Display adjustment screen of a camera (opened by the settings list's row 1111).
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.ipc.panelmore.R;

public class CameraDisplayAdjustActivity extends CameraSettingListActivity {

    public static Intent gotoCameraDisplayAdjustActivity(String devId, Context context) {
        return intentFor(context, CameraDisplayAdjustActivity.class, devId);
    }

    @Override
    public void createPresenter(String devId) {
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_settings_display_adjust_title);
    }
}
