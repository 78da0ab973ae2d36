// Device sound screen of a camera (opened by the settings list's row 1235); no presenter of it is in the build yet, so the list stays empty.
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.ipc.panelmore.R;

public class CameraVoiceVolumeAdjustActivity extends CameraSettingListActivity {

    public static Intent getGotoVoiceVolumeAdjustActivityIntent(String devId, Context context) {
        return intentFor(context, CameraVoiceVolumeAdjustActivity.class, devId);
    }

    @Override
    public void createPresenter(String devId) {
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_settings_device_sound);
    }
}
