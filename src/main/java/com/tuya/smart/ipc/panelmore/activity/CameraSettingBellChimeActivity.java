// Bell chime settings of a doorbell camera (row 1226 of the settings list and of the old settings list): the
// rows of CameraBellChimePresenter; a tapped row opens its chime, ring or sound screen or picks that chime.
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.common.light.CameraBellChimePresenter;
import com.tuya.smart.ipc.panelmore.R;
import com.tuya.smart.ipc.panelmore.view.ICameraSettingBellChimeView;

import java.util.List;

/**
 * Thin view: every tap and every list update goes through CameraBellChimePresenter.
 */
public class CameraSettingBellChimeActivity extends CameraSettingListActivity implements ICameraSettingBellChimeView {

    public CameraBellChimePresenter presenter;
    /**
     * Set and cleared only by the presenter's runtime-dialog callbacks; nothing on this screen
     * draws a dialog.
     */
    public boolean chimeRunning;

    public static Intent gotoSettingBellChimeActivity(String devId, Context context) {
        return intentFor(context, CameraSettingBellChimeActivity.class, devId);
    }

    @Override
    public void createPresenter(String devId) {
        presenter = new CameraBellChimePresenter(this, devId, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // presenter stays null when the base onCreate finished early for an unknown device.
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_chime_title);
    }

    @Override
    public void onClick(String id) {
        presenter.clickChime(id);
    }

    @Override
    public void onChecked(String id, boolean checked) {
        // The requested state becomes a mode number, 1 for on and 0 for off.
        presenter.setChimeMode(id, checked ? 1 : 0);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void updateSettingList(Object list) {
        // The cast is unchecked, so a list holding other objects is not caught here; it fails with
        // ClassCastException only when such a row is bound. A null list clears the rows.
        updateSettingList((List<IDisplayableItem>) list);
    }

    @Override
    public void showChimeRuntimDialog() {
        chimeRunning = true;
    }

    @Override
    public void hideChimeRuntimeDialog() {
        chimeRunning = false;
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
