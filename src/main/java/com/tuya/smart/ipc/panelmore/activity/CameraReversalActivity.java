// Picture-flip screen of a camera (C12, opened from the basic-functions screen): the flip modes of
// CameraFlipPresenter; a tapped mode asks the presenter to set it.
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.common.light.CameraFlipPresenter;
import com.tuya.smart.ipc.panelmore.R;

public class CameraReversalActivity extends CameraSettingListActivity {

    public CameraFlipPresenter presenter;

    public static Intent getGotoCameraReversalActivityIntent(String devId, Context context) {
        return intentFor(context, CameraReversalActivity.class, devId);
    }

    @Override
    public void createPresenter(String devId) {
        presenter = new CameraFlipPresenter(this, this, devId);
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_basic_picture_flip);
    }

    @Override
    public void onChecked(String id, boolean checked) {
        presenter.setFlipChecked(id, checked);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
