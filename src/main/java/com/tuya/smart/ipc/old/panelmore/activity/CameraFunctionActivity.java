// Basic-functions screen of a camera on the old settings route (opened by CameraSettingPresenter2's row): the rows
// of CameraFunctionPresenter; a switch row switches its function on the camera, another row runs it.
package com.tuya.smart.ipc.old.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.ipc.old.panelmore.R;
import com.tuya.smart.ipc.old.panelmore.presenter.CameraFunctionPresenter;

/**
 * Each tap or switch change arrives with its row id and goes straight to the presenter, which owns
 * the rows.
 */
public class CameraFunctionActivity extends BaseListActivity {

    /**
     * Null when the base screen is already finishing in onCreate; onDestroy checks for this.
     */
    public CameraFunctionPresenter presenter;
    /**
     * Only records whether the presenter is busy; nothing on screen reads it.
     */
    public boolean loading;

    public static Intent getGotoFunctionActivityIntent(String devId, Context context) {
        // Puts the device id under "extra_camera_uuid", the same key the other screens of this
        // route put it under.
        return new Intent(context, CameraFunctionActivity.class).putExtra("extra_camera_uuid", devId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built and the rows loaded only when the base screen has not already
        // begun to finish.
        if (!isFinishing()) {
            presenter = new CameraFunctionPresenter(this, this, mDevId);
            presenter.refreshSettingList();
        }
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_settings_page_basic_function_txt);
    }

    @Override
    public void onClick(String id) {
        presenter.clickFunction(id);
    }

    @Override
    public void onChecked(String id, boolean checked) {
        presenter.switchFunction(id, checked);
    }

    @Override
    public void showLoading() {
        loading = true;
    }

    @Override
    public void hideLoading() {
        loading = false;
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
