// Old motion detection screen of a camera (route "camera_old_motion_monitor"): the rows of MotionMonitorPresenter
// (motion detection switch, detection time); a switch row switches on the camera, a time row opens the schedule.
package com.tuya.smart.ipc.old.panelmore.activity;

import android.os.Bundle;

import com.tuya.smart.common.light.MotionMonitorPresenter;
import com.tuya.smart.common.light.NormalListItem;
import com.tuya.smart.ipc.old.panelmore.R;
import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;

public class OldMotionMonitorActivity extends BaseListActivity {

    public MotionMonitorPresenter presenter;
    public boolean loading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isFinishing()) {
            presenter = new MotionMonitorPresenter(this, this, mDevId);
        }
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_settings_motion_monitor);
    }

    @Override
    public void onClick(String id) {
        presenter.clickItem(id);
    }

    /** A switch row switches its function; another checked row (the detection time) is picked. */
    @Override
    public void onChecked(String id, boolean checked) {
        for (IDisplayableItem item : mAdapter.getItems()) {
            if (id.equals(item.getId()) && item instanceof NormalListItem) {
                presenter.switchItem(id, checked);
                return;
            }
        }
        presenter.checkItem(id, checked);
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
