// Record-mode screen of a camera (C14, opened from the SD-card screen's record-mode row): the rows of
// RecordModePresenter; a checked row asks the presenter to apply it.
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.common.light.RecordModePresenter;
import com.tuya.smart.ipc.panelmore.R;

public class CameraRecordModeActivity extends CameraSettingListActivity {

    public RecordModePresenter presenter;

    public static Intent gotoCameraRecordModeActivity(String devId, Context context) {
        return intentFor(context, CameraRecordModeActivity.class, devId);
    }

    @Override
    public void createPresenter(String devId) {
        presenter = new RecordModePresenter(this, this, devId);
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_sdcard_record_mode_settings);
    }

    @Override
    public void onChecked(String id, boolean checked) {
        presenter.applyRecordMode(id, checked);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
