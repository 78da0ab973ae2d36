// ONVIF change-password screen of a camera (C19, opened from the ONVIF screen's change-password row). No presenter
// in the code drives its form, so it shows its title only.
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.ipc.panelmore.R;

public class CameraOnvifChangePwdActivity extends CameraSettingListActivity {

    public static Intent gotoOnvifChangePwdActivity(Context context, String devId) {
        return intentFor(context, CameraOnvifChangePwdActivity.class, devId);
    }

    @Override
    public void createPresenter(String devId) {
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_settings_onvif_change_pwd);
    }
}
