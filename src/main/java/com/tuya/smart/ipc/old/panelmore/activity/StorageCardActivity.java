// SD-card screen of a camera on the old settings route (CameraSettingPresenter2's row 1213): the rows of
// SdCardPresenter (capacity, record switch, record mode, format); the card's status is asked for on opening and a
// card that is missing, failing or full is told in a dialog; formatting asks first.
package com.tuya.smart.ipc.old.panelmore.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tuya.smart.common.light.SdCardPresenter;
import com.tuya.smart.ipc.old.panelmore.R;
import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.tuya.smart.common.light.NormalListItem;
import com.tuya.smart.ipc.old.panelmore.view.IStorageCardView;

/**
 * SdCardPresenter is given this activity as its view. Status results come back through the
 * show...Dialog callbacks, and each of them opens an AlertDialog through show.
 */
public class StorageCardActivity extends BaseListActivity implements IStorageCardView {

    public SdCardPresenter presenter;
    public AlertDialog dialog;
    public boolean loading;

    public static Intent getStorageCardActivityIntent(String devId, Context context) {
        return new Intent(context, StorageCardActivity.class).putExtra("extra_camera_uuid", devId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the base onCreate has already finished the activity, no presenter is built and no
        // status check starts; onDestroy allows for the null presenter.
        if (!isFinishing()) {
            presenter = new SdCardPresenter(this, this, mDevId);
            // The card status is asked for as soon as the screen opens; the answer arrives later
            // through the dialog callbacks.
            presenter.startSdCardCheck();
        }
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_sdcard_settings);
    }

    @Override
    public void onClick(String id) {
        // Taps skip the presenter's own methods and go straight to its model's clickFunc.
        presenter.model.clickFunc(id);
    }

    /** A switch row switches its function; another checked row (record mode) is picked. */
    @Override
    public void onChecked(String id, boolean checked) {
        // The first adapter row with this id decides the path: a NormalListItem is a switch and
        // goes to setSdCardItem. Any other id, including one with no row, goes to setSdCardRecord.
        for (IDisplayableItem item : mAdapter.getItems()) {
            if (id.equals(item.getId()) && item instanceof NormalListItem) {
                presenter.setSdCardItem(id, checked);
                return;
            }
        }
        presenter.setSdCardRecord(id, checked);
    }

    /**
     * With onConfirm, OK runs it and Cancel only closes the dialog; without it, there is only an
     * OK that closes. Each new dialog replaces the field, so an earlier dialog that is still open
     * is no longer referenced and is not closed by dismissSDCardNoneDialog or onDestroy.
     */
    private void show(int message, Runnable onConfirm) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setMessage(message);
        if (onConfirm != null) {
            builder.setPositiveButton(android.R.string.ok, (d, w) -> onConfirm.run())
                    .setNegativeButton(android.R.string.cancel, null);
        } else {
            builder.setPositiveButton(android.R.string.ok, null);
        }
        dialog = builder.show();
    }

    @Override
    public void confirmSDCardFormatDialog() {
        // Formatting starts only when the user presses OK; Cancel leaves the card untouched.
        show(R.string.ipc_sdcard_format, () -> presenter.startFormatSdCard());
    }

    @Override
    public void dismissSDCardNoneDialog() {
        // Closes whichever dialog was shown last, whatever its message; the null guard covers the
        // case where no dialog has been shown yet.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void showRecycleView() {
        rv.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSDCardErrorDialog() {
        show(R.string.ipc_sdcard_status_error, null);
    }

    @Override
    public void showSDCardFormat() {
        show(R.string.ipc_sdcard_status_formatting, null);
    }

    @Override
    public void showSDCardMerroylessDialog() {
        show(R.string.ipc_sdcard_status_full, null);
    }

    @Override
    public void showSDCardNoneDialog() {
        show(R.string.ipc_sdcard_status_none, null);
    }

    @Override
    public void showTimeOutDialog() {
        show(R.string.ipc_sdcard_status_timeout, null);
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
        // An open dialog is closed before the activity goes, so its window does not outlive the
        // activity.
        if (dialog != null) {
            dialog.dismiss();
        }
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
