// Sound-detection sensitivity screen (C11), opened from the motion and sound detection settings: the
// sensitivities as rows of SoundSensitivityPresenter; a tapped row sets the camera's sensitivity.
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.common.light.SoundSensitivityPresenter;
import com.tuya.smart.ipc.panelmore.R;

public class CameraSoundSensitivityActivity extends CameraSettingListActivity {

    public SoundSensitivityPresenter presenter;

    public static Intent getCameraSoundSensitivityActivityIntent(String devId, Context context) {
        return intentFor(context, CameraSoundSensitivityActivity.class, devId);
    }

    @Override
    public void createPresenter(String devId) {
        presenter = new SoundSensitivityPresenter(this, this, devId);
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_sound_sensitivity_select);
    }

    @Override
    public void onChecked(String id, boolean checked) {
        presenter.checkSoundSensitivity(id, checked);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
