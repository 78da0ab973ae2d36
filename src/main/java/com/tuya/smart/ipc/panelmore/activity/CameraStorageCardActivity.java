// SD-card screen of a camera (C14, opened by CameraSettingPresenter's storage row): the rows of StorageCardPresenter
// (record and motion-alarm switches, record mode, format); a switch row is switched on the camera, a tapped row runs,
// and formatting asks first.
package com.tuya.smart.ipc.panelmore.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.tuya.smart.common.light.StorageCardPresenter;
import com.tuya.smart.ipc.panelmore.R;
import com.tuya.smart.ipc.panelmore.view.IStorageCardView;

/**
 * The presenter drives the dialogs through IStorageCardView; dialog holds the one shown most
 * recently.
 */
public class CameraStorageCardActivity extends CameraSettingListActivity implements IStorageCardView {

    public StorageCardPresenter presenter;
    public AlertDialog dialog;

    public static Intent gotoCameraStorageCardActivity(String devId, Context context) {
        return intentFor(context, CameraStorageCardActivity.class, devId);
    }

    @Override
    public void createPresenter(String devId) {
        presenter = new StorageCardPresenter(this, this, devId);
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_sdcard_settings_txt);
    }

    @Override
    public void onChecked(String id, boolean checked) {
        // Switch and check rows go to toggleSetting, other rows to applyStorageOption.
        presenter.toggleSetting(id, checked);
    }

    @Override
    public void onClick(String id) {
        presenter.applyStorageOption(id);
    }

    /**
     * Only a dialog given an onConfirm gets OK and Cancel buttons; OK runs it and Cancel just
     * closes. Each call replaces dialog, so an earlier dialog still on screen is no longer
     * tracked.
     */
    private void show(int message, Runnable onConfirm) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setMessage(message);
        if (onConfirm != null) {
            builder.setPositiveButton(android.R.string.ok, (d, w) -> onConfirm.run()).setNegativeButton(R.string.cancel, null);
        }
        dialog = builder.show();
    }

    @Override
    public void confirmSDCardFormatDialog() {
        // Formatting starts only from OK.
        show(R.string.ipc_sdcard_format, () -> presenter.startFormatProgress());
    }

    @Override
    public void dismissSDCardNoneDialog() {
        // Dismisses whichever dialog was shown last.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void showRecycleView() {
        rv.setVisibility(android.view.View.VISIBLE);
    }

    @Override
    public void showSDCardErrorDialog() {
        // The error dialogs share one message and have no buttons.
        show(R.string.fail, null);
    }

    @Override
    public void showSDCardFormat() {
        show(R.string.ipc_sdcard_format, null);
    }

    @Override
    public void showSDCardMerroylessDialog() {
        show(R.string.fail, null);
    }

    @Override
    public void showSDCardNoneDialog() {
        show(R.string.fail, null);
    }

    @Override
    public void showTimeOutDialog() {
        show(R.string.fail, null);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity goes, since a dialog still showing on a
        // destroyed activity leaks its window.
        if (dialog != null) {
            dialog.dismiss();
        }
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
