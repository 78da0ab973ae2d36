// Basic-functions screen of a camera (C10, opened by CameraSettingPresenter's row 1210): the rows of
// CameraSettingPresenter3; a tapped row asks the presenter to run its func, a switch row to switch it.
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.common.light.CameraSettingPresenter3;
import com.tuya.smart.ipc.panelmore.R;

public class CameraFunctionActivity extends CameraSettingListActivity {

    public CameraSettingPresenter3 presenter;

    public static Intent getGotoFunctionActivityIntent(String devId, Context context) {
        return intentFor(context, CameraFunctionActivity.class, devId);
    }

    @Override
    public void createPresenter(String devId) {
        presenter = new CameraSettingPresenter3(this, this, devId);
        presenter.refreshSettingList();
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_settings_page_basic_function_txt);
    }

    @Override
    public void onChecked(String id, boolean checked) {
        presenter.toggleFunc(id, checked);
    }

    @Override
    public void onClick(String id) {
        presenter.clickFunc(id);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
