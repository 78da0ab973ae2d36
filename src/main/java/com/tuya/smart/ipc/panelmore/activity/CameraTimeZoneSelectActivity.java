// Time zone choice of a camera (route "camera_time_zone_select", extra "extra_camera_uuid"): the rows of
// TimeZoneSelectPresenter (the phone's or the device's time zone, the chosen one checked); a tapped row is chosen.
package com.tuya.smart.ipc.panelmore.activity;

import com.tuya.smart.common.light.TimeZoneSelectPresenter;
import com.tuya.smart.ipc.panelmore.R;

public class CameraTimeZoneSelectActivity extends CameraSettingListActivity {

    public TimeZoneSelectPresenter presenter;

    @Override
    public void createPresenter(String devId) {
        presenter = new TimeZoneSelectPresenter(this, this, devId);
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ty_personalcenter_time_zone);
    }

    @Override
    public void onChecked(String id, boolean checked) {
        presenter.selectTimeZone(id, false);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
