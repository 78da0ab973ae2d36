// The firmware update screen of a device: shows what the cloud offers (or that the firmware is the
// latest), the upgrade button and the progress, as its OTA presenter tells it.
package com.tuya.smart.panel.newota.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tuya.smart.bluemesh.R;
import com.tuya.smart.common.light.OtaUpdatePresenter;
import com.tuya.smart.common.light.OtaUpdatePresenter2;
import com.tuya.smart.common.light.ToastUtils;
import com.tuya.smart.panel.newota.view.IOtaUpdateView;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

/**
 * The presenter decides what to show; this class only shows, hides and fills views by id.
 */
public class OTAUpdateActivity extends Activity implements IOtaUpdateView {
    public static final String EXTRA_DEV_ID = "extra_dev_id";
    /** Opened by the panel on its own (true) or by the user (false). */
    public static final String EXTRA_AUTO = "extra_auto";

    /**
     * Built in onCreate through createPresenter and used by check, operate and onDestroy.
     */
    public OtaUpdatePresenter2 presenter;
    /**
     * setOTAStatus and onStatusChanged both write the latest status here; nothing in this class
     * reads it.
     */
    public int otaStatus;

    public static void gotoOTAActivity(Activity activity, String devId, boolean auto) {
        // The device id and the auto flag travel as extras, and onCreate reads the id back.
        activity.startActivity(new Intent(activity, OTAUpdateActivity.class)
                .putExtra(EXTRA_DEV_ID, devId).putExtra(EXTRA_AUTO, auto));
    }

    /** The presenter that drives this screen for the device. */
    protected OtaUpdatePresenter2 createPresenter(Context context, String devId) {
        // The default presenter; check casts to this type, so an override that returns another
        // type must also override check.
        return new OtaUpdatePresenter(context, devId, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mesh_ota_update);
        // The presenter has to exist before check runs; a missing extra passes a null id on.
        presenter = createPresenter(this, getIntent().getStringExtra(EXTRA_DEV_ID));
        findViewById(R.id.btn_ota_operation).setOnClickListener(v -> operate());
        // The spinner shows until showLatestVersionUI or showUpdatingUI hides it.
        showLoadingView();
        check();
    }

    /** Asks what the device's firmware can be upgraded to. */
    protected void check() {
        ((OtaUpdatePresenter) presenter).fetchOtaInfo(false);
    }

    /** The operation button: starts the upgrade offered. */
    protected void operate() {
        presenter.startUpgrade();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an onCreate that stopped before the presenter was made.
        if (presenter != null) presenter.onDestroy();
    }

    private TextView text(int id) {
        return findViewById(id);
    }

    /**
     * GONE rather than INVISIBLE, so hidden views take no space.
     */
    private void show(int id, boolean visible) {
        findViewById(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void hideLoadingView() {
        show(R.id.pb_ota_loading, false);
    }

    @Override
    public void showLoadingView() {
        show(R.id.pb_ota_loading, true);
    }

    @Override
    public void hideOperationButton() {
        show(R.id.btn_ota_operation, false);
    }

    @Override
    public void showOperationButton() {
        show(R.id.btn_ota_operation, true);
    }

    @Override
    public void setOperationButtonText(String text) {
        ((Button) findViewById(R.id.btn_ota_operation)).setText(text);
    }

    @Override
    public void hideProgressBar() {
        show(R.id.pb_ota_progress, false);
    }

    @Override
    public void showProgressBar() {
        show(R.id.pb_ota_progress, true);
    }

    @Override
    public void setCurrentProgress(int progress) {
        ((ProgressBar) findViewById(R.id.pb_ota_progress)).setProgress(progress);
    }

    /**
     * Turns off indeterminate mode so the values from setCurrentProgress are drawn.
     */
    @Override
    public void stopProgressAnim() {
        ((ProgressBar) findViewById(R.id.pb_ota_progress)).setIndeterminate(false);
    }

    @Override
    public void setBottomText(String text) {
        text(R.id.tv_ota_bottom).setText(text);
    }

    @Override
    public void setDescription(String text) {
        text(R.id.tv_ota_description).setText(text);
    }

    @Override
    public void setSubTitle(String text) {
        text(R.id.tv_ota_subtitle).setText(text);
    }

    @Override
    public void setProgressBarLeftText(boolean visible, String text) {
        // The text is set even when the label is hidden, so it is ready once it is shown again.
        show(R.id.tv_ota_progress_left, visible);
        text(R.id.tv_ota_progress_left).setText(text);
    }

    @Override
    public void setProgressBarRightText(boolean visible, String text) {
        show(R.id.tv_ota_progress_right, visible);
        text(R.id.tv_ota_progress_right).setText(text);
    }

    @Override
    public void setOTAStatus(int status) {
        otaStatus = status;
    }

    @Override
    public void onStatusChanged(int status) {
        otaStatus = status;
    }

    @Override
    public void showAutoUpgradeStateAfterChange(boolean on) {
    }

    @Override
    public void showLatestVersionUI(String versions) {
        // The loading spinner is hidden before the up-to-date message is shown.
        hideLoadingView();
        show(R.id.tv_ota_latest, true);
        text(R.id.tv_ota_latest).setText(versions);
    }

    @Override
    public void hideLatestVersionUI() {
        show(R.id.tv_ota_latest, false);
    }

    @Override
    public void showUpdatingUI() {
        // The loading spinner is hidden before the update area is shown.
        hideLoadingView();
        show(R.id.ll_ota_updating, true);
    }

    @Override
    public void hideUpdatingUI() {
        show(R.id.ll_ota_updating, false);
    }

    @Override
    public void showStatusToast(String text) {
        ToastUtils.showToast(this, text);
    }

    @Override
    public void showDialog(String title, String message) {
        // Neither button does anything more here than the dialog helper does.
        FamilyDialogUtils.showConfirmAndCancelDialog(this, title, message, new FamilyDialogUtils.ConfirmAndCancelListener() {
            @Override
            public void onConfirmClick() {
            }

            @Override
            public void onCancelClick() {
            }
        });
    }

    @Override
    public void showDialog(String title, String message, BooleanConfirmAndCancelListener listener) {
        FamilyDialogUtils.showConfirmAndCancelDialog(this, title, message, new FamilyDialogUtils.ConfirmAndCancelListener() {
            @Override
            public void onConfirmClick() {
                // Forwards the click to the caller's listener with a null argument; onCancelClick
                // does the same.
                listener.onConfirm(null);
            }

            @Override
            public void onCancelClick() {
                listener.onCancel(null);
            }
        });
    }

    @Override
    public void showDialog(String title, String message, String confirm, String cancel, BooleanConfirmAndCancelListener listener) {
        // The given button labels and listener go straight to the dialog helper.
        FamilyDialogUtils.showConfirmAndCancelDialog(this, title, message, confirm, cancel, listener);
    }
}
