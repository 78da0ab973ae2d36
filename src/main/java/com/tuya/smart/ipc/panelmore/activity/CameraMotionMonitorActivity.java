// Motion detection screen of a camera (C11, opened by the settings list's row 1211): the rows of
// MotionMonitorPresenter2 (motion and sound detection, their sensitivities, detection schedule, alarm interval);
// a switch row switches on the camera, another row opens its screen.
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.SwitchItem;
import com.tuya.smart.common.light.MotionMonitorPresenter2;
import com.tuya.smart.ipc.panelmore.R;

public class CameraMotionMonitorActivity extends CameraSettingListActivity {

    public MotionMonitorPresenter2 presenter;

    public static Intent getGotoMovementCheckActivityIntent(String devId, Context context) {
        return intentFor(context, CameraMotionMonitorActivity.class, devId);
    }

    @Override
    public void createPresenter(String devId) {
        presenter = new MotionMonitorPresenter2(this, this, devId);
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_settings_motion_monitor);
    }

    @Override
    public void onChecked(String id, boolean checked) {
        for (IDisplayableItem item : items) {
            if (id.equals(item.getId()) && item instanceof SwitchItem) {
                presenter.setSwitchChecked(id, checked);
                return;
            }
        }
        presenter.setItemChecked(id, checked);
    }

    @Override
    public void onClick(String id) {
        presenter.onItemClick(id);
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
