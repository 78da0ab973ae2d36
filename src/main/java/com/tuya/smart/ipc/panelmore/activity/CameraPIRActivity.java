// PIR screen of a camera (opened by the settings list's row 1220): the PIR levels the camera offers as rows of
// CameraPIRPresenter, the camera's level checked; a tapped row sets that level on the camera.
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.common.light.CameraPIRPresenter;
import com.tuya.smart.ipc.panelmore.R;

public class CameraPIRActivity extends CameraSettingListActivity {

    public CameraPIRPresenter presenter;

    public static Intent getGotoPIRActivityIntent(String devId, Context context) {
        return intentFor(context, CameraPIRActivity.class, devId);
    }

    @Override
    public void createPresenter(String devId) {
        presenter = new CameraPIRPresenter(this, this, devId);
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_pir_switch);
    }

    @Override
    public void onChecked(String id, boolean checked) {
        presenter.checkPir(id, checked);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
