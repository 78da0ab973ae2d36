// PIR screen of a camera (opened by the settings list's row 1220); its settings presenter is not in the build yet, so the list stays empty.
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.ipc.panelmore.R;

public class CameraPIRActivity extends CameraSettingListActivity {

    public static Intent getGotoPIRActivityIntent(String devId, Context context) {
        return intentFor(context, CameraPIRActivity.class, devId);
    }

    @Override
    public void createPresenter(String devId) {
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_pir_switch);
    }
}
