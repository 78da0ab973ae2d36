// Settings list of a camera (C10, route "camera_panel_more"): the rows of CameraSettingPresenter by purpose; a
// tapped row asks the presenter to run its func (which opens its screen or asks first), a switch row switches it.
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Intent;

import com.tuya.smart.common.light.CameraSettingPresenter;
import com.tuya.smart.common.light.ToastUtil5;
import com.tuya.smart.ipc.panelmore.R;
import com.tuya.smart.ipc.panelmore.view.ICameraSettingView;

public class CameraSettingActivity extends CameraSettingListActivity implements ICameraSettingView {

    public CameraSettingPresenter presenter;

    @Override
    public void createPresenter(String devId) {
        presenter = new CameraSettingPresenter(this, this, devId);
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_settings_page_title);
    }

    @Override
    public void onChecked(String id, boolean checked) {
        presenter.setSettingValue(id, checked);
    }

    @Override
    public void onClick(String id) {
        presenter.gotoInterceptedPage(id);
    }

    @Override
    public void exit(int code) {
        setResult(code);
        finish();
    }

    @Override
    public void gotoActivity(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void showToast(int resId) {
        ToastUtil5.show(this, resId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
