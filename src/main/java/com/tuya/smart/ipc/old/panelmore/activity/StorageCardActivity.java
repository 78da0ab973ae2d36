// SD-card screen of a camera on the old settings route (CameraSettingPresenter2's row 1213).
package com.tuya.smart.ipc.old.panelmore.activity;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.ipc.old.panelmore.R;

public class StorageCardActivity extends BaseListActivity {

    public static Intent getStorageCardActivityIntent(String devId, Context context) {
        return new Intent(context, StorageCardActivity.class).putExtra("extra_camera_uuid", devId);
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_sdcard_settings);
    }

    @Override
    public void onClick(String id) {
    }

    @Override
    public void onChecked(String id, boolean checked) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }
}
