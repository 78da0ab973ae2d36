// Cameras of a camera gateway or base station (opened by the settings list's row 1408); no presenter of it is in the build yet, so the list stays empty.
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.ipc.panelmore.R;

public class CameraIPCGateWayActivity extends CameraSettingListActivity {

    public static Intent getGotoCameraIPCGateWayActivityIntent(String devId, Context context) {
        return intentFor(context, CameraIPCGateWayActivity.class, devId);
    }

    @Override
    public void createPresenter(String devId) {
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_settings_gateway_dev_list);
    }
}
