// Video layout screen of a panoramic camera (C12): the layouts the camera offers (pano + zoom, pano, zoom) as
// rows of CameraVideoLayoutPresenter; a tapped row asks the presenter to switch the camera's layout.
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.common.light.CameraVideoLayoutPresenter;
import com.tuya.smart.ipc.panelmore.R;

public class CameraVideoLayoutActivity extends CameraSettingListActivity {

    public CameraVideoLayoutPresenter presenter;

    public static Intent gotoCameraVideoLayoutActivity(String devId, Context context) {
        return intentFor(context, CameraVideoLayoutActivity.class, devId);
    }

    @Override
    public void createPresenter(String devId) {
        presenter = new CameraVideoLayoutPresenter(this, this, devId);
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_settings_video_layout_pano);
    }

    @Override
    public void onChecked(String id, boolean checked) {
        presenter.checkLayoutMode(id, checked);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
