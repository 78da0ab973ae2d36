// Storage of a camera base station (route "ipc_base_station_storage", extra "extra_camera_uuid"), over
// SdCardStoragePresenter: the station's card status is asked first (when the station reports one), then its capacity
// (total, used, free); the remove button removes the card, the format button formats it; the presenter's answers
// show as dialogs.
package com.tuya.smart.ipc.station.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.camera.devicecontrol.bean.CameraSDInfoBean;
import com.tuya.smart.common.light.SdCardStoragePresenter;
import com.tuya.smart.ipc.station.R;
import com.tuya.smart.ipc.station.contract.CameraStationDeviceStorageContract;

/**
 * Implements the storage view contract. The presenter drives the loading flag, the capacity texts
 * and the dialogs through the methods below, while the two buttons and the format dialog's OK call
 * back into it.
 */
public class CameraStationStorageActivity extends BaseActivity
        implements CameraStationDeviceStorageContract.ICameraStationDeviceStorageView {

    public SdCardStoragePresenter presenter;
    public TextView total;
    public TextView used;
    public TextView free;
    /**
     * Only the newest dialog is kept, so the dismiss calls close just that one.
     */
    public AlertDialog dialog;
    /**
     * This flag is only set and cleared; nothing on screen reads it here.
     */
    public boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_station_storage);
        setTitle(R.string.ipc_settings_station_storage);
        total = findViewById(R.id.station_storage_total);
        used = findViewById(R.id.station_storage_used);
        free = findViewById(R.id.station_storage_free);
        // The station has one storage here: its card, id 0.
        presenter = new SdCardStoragePresenter(this, getIntent().getStringExtra("extra_camera_uuid"), this, 0);
        findViewById(R.id.station_storage_remove).setOnClickListener(v -> presenter.removeSdCard());
        findViewById(R.id.station_storage_format).setOnClickListener(v -> showSDCardFormat());
        // Asks the model for the card status when the station reports one; otherwise it goes
        // straight to the capacity query.
        if (presenter.model.isSdStatusSupported()) {
            presenter.model.requestSdStatus();
        } else {
            presenter.queryStorageInfo();
        }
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
    public void updateStorageView(CameraSDInfoBean sdInfoBean) {
        // Each line is a localized label, a space and the bean's value as given; the used line
        // shows the video space.
        total.setText(getString(R.string.ipc_sdcard_capacity_total) + " " + sdInfoBean.getTotalSpace());
        used.setText(getString(R.string.ipc_sdcard_capacity_used) + " " + sdInfoBean.getVideoSpace());
        free.setText(getString(R.string.ipc_sdcard_capacity_residue) + " " + sdInfoBean.getFreeSpace());
    }

    /**
     * With no onConfirm the dialog shows only its message. With one, OK runs it and Cancel just
     * closes the dialog.
     */
    private void show(int message, Runnable onConfirm) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setMessage(message);
        if (onConfirm != null) {
            builder.setPositiveButton(android.R.string.ok, (d, w) -> onConfirm.run()).setNegativeButton(R.string.cancel, null);
        }
        // Replaces the stored reference, so an earlier dialog still showing is no longer tracked.
        dialog = builder.show();
    }

    @Override
    public void showSDCardNoneDialog() {
        show(R.string.ipc_sdcard_status_none, null);
    }

    @Override
    public void dismissSDCardNoneDialog() {
        // Closes the last dialog shown, whichever kind it was, and does nothing if none has been
        // shown.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void showSDCardErrorDialog() {
        show(R.string.ipc_sdcard_status_error, null);
    }

    @Override
    public void showSDCardMerroylessDialog() {
        show(R.string.ipc_sdcard_status_full, null);
    }

    @Override
    public void showSDCardFormat() {
        // Formatting starts only after OK is pressed; the format button also routes here.
        show(R.string.ipc_sdcard_format, () -> presenter.formatSdCard());
    }

    @Override
    public void showTimeOutDialog() {
        show(R.string.ipc_sdcard_status_timeout, null);
    }

    @Override
    protected void onDestroy() {
        // Closes the dialog before the window goes, since a dialog left showing on a destroyed
        // activity leaks its window.
        if (dialog != null) {
            dialog.dismiss();
        }
        // The storage check is stopped before the presenter is released.
        presenter.stopStorageCheck();
        presenter.onDestroy();
        super.onDestroy();
    }
}
