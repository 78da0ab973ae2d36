// A doorbell camera's panel (route "doorbell_camera_panel", extra "extra_camera_uuid"): the view of
// DoorBellCameraPresenter. It wakes a sleeping doorbell, shows the call's stream state, title, signal and battery;
// its buttons switch clarity, talk (answer), mute, start and stop a recording, take a picture, open the album and the
// settings; leaving the screen hangs up.
package com.tuya.smart.ipc.camera.doorbellpanel.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.common.light.CameraNotifier;
import com.tuya.smart.common.light.DeviceNavigator;
import com.tuya.smart.common.light.DoorBellCameraPresenter;
import com.tuya.smart.ipc.camera.doorbellpanel.R;
import com.tuya.smart.ipc.camera.doorbellpanel.view.IDoorBellCameraView;

public class DoorBellCameraPanelActivity extends BaseActivity implements IDoorBellCameraView {

    /**
     * Null when the intent lacked a device id, in which case the lifecycle methods skip it.
     */
    public DoorBellCameraPresenter<Object> presenter;
    public TextView titleText;
    public TextView statusText;
    public TextView signalText;
    public TextView recordTimeText;
    public TextView clarityButton;
    public View muteButton;
    public View talkButton;
    public View recordButton;
    /**
     * Container of the on-screen controls; isScreenOperatorVisible reports its visibility, and
     * screenToolBarShow and portraitScreen set it.
     */
    public View controls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_live_panel);
        titleText = findViewById(R.id.camera_panel_title);
        statusText = findViewById(R.id.camera_panel_status);
        signalText = findViewById(R.id.camera_panel_signal);
        recordTimeText = findViewById(R.id.camera_panel_record_time);
        clarityButton = findViewById(R.id.camera_panel_clarity);
        muteButton = findViewById(R.id.camera_panel_mute);
        talkButton = findViewById(R.id.camera_panel_talk);
        recordButton = findViewById(R.id.camera_panel_record);
        controls = findViewById(R.id.camera_panel_controls);
        // Without a device id the activity finishes before any presenter or click listener is set
        // up.
        String devId = getIntent().getStringExtra("extra_camera_uuid");
        if (devId == null) {
            finish();
            return;
        }
        // The activity is both the context and the view the presenter reports to, and false is
        // passed as the third argument.
        presenter = new DoorBellCameraPresenter<>(this, devId, false, this);
        // The title starts as the presenter's device name, and later updateTitle calls overwrite
        // it.
        titleText.setText(presenter.getDeviceName());
        // The button's label changes only through updateMonitorQualityBt, not through the tap
        // itself.
        clarityButton.setOnClickListener(v -> presenter.model.switchClarity());
        findViewById(R.id.camera_panel_settings).setOnClickListener(v -> DeviceNavigator.openPanelMore(this, devId));
        // the doorbell's presenter offers no playback
        findViewById(R.id.camera_panel_playback).setVisibility(View.GONE);
        // The talk button's selected look follows setBtTalkbackStatus rather than the tap.
        talkButton.setOnClickListener(v -> presenter.toggleRecording());
        // The mute button calls finishRecording, and its selected look is set only by
        // setBtMuteStatus.
        muteButton.setOnClickListener(v -> presenter.finishRecording());
        // a recording starts on the notice the white panel's board sends, which the doorbell's model answers
        recordButton.setOnClickListener(v -> {
            // A stop goes straight to the presenter; the button's look changes only in
            // startRecordRefresh and stopRecordRefresh.
            if (presenter.isRecording()) {
                presenter.stopRecording();
            } else {
                // Along with the device id and the action pair, the notice carries the presenter's
                // identity hash code.
                CameraNotifier.report(devId, CameraNotifyModel.ACTION.RECORD_OPERATION, CameraNotifyModel.SUB_ACTION.START, System.identityHashCode(presenter));
            }
        });
        // The photo row is made visible explicitly whatever the layout's default is, so the
        // snapshot and album buttons show.
        findViewById(R.id.camera_panel_photo_row).setVisibility(View.VISIBLE);
        findViewById(R.id.camera_panel_snapshot).setOnClickListener(v -> presenter.takeSnapshot());
        findViewById(R.id.camera_panel_photos).setOnClickListener(v -> DeviceNavigator.openLocalVideoPhotoDefault(this, devId));
        findViewById(R.id.camera_panel_video).setOnClickListener(v -> presenter.toggleToolbar());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped when onCreate finished early for lack of a device id.
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        if (presenter != null) {
            // The presenter pauses before the activity's own onPause, the reverse of the order in
            // onResume.
            presenter.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            // Only a presenter that was built is destroyed; leaving the screen this way is what
            // hangs up the call.
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        presenter.handleOrientation(newConfig);
    }

    @Override
    public void versionCheckSuccCallback(UpgradeInfoBean info) {
    }

    /** The doorbell woke up: the call's stream connects. */
    @Override
    public void enableWirlessAwakeSucc() {
        // Connecting waits for a successful wake; a failed wake goes to showWirelessWake instead.
        presenter.startConnecting();
    }

    @Override
    public void fullScreen() {
    }

    @Override
    public void portraitScreen() {
        controls.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideElectricView() {
        // Clearing all four compound drawables removes the icon but keeps whatever text the line
        // holds.
        signalText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    @Override
    public void showElectricView(int textRes, String text, int iconRes) {
        // The label and value are joined by a space, so a label reading "Power" with "80%" shows
        // "Power 80%", and the icon sits on the left.
        signalText.setText(getString(textRes) + " " + text);
        signalText.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public boolean isScreenOperatorVisible() {
        // Only VISIBLE counts as shown; GONE and INVISIBLE both report false.
        return controls.getVisibility() == View.VISIBLE;
    }

    @Override
    public void noDeviceOnline() {
        statusText.setText(R.string.camera_panel_offline);
    }

    @Override
    public void removeWakeUpLayout() {
        // An empty status line is all that remains of the wake-up state on this screen.
        statusText.setText("");
    }

    @Override
    public void screenToolBarShow(boolean show) {
        controls.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** 2: muted, 1: sound on. */
    @Override
    public void setBtMuteStatus(int status) {
        // Any status other than 2 shows the unselected look.
        muteButton.setSelected(status == 2);
    }

    /** 2: talking, 1: not talking. */
    @Override
    public void setBtTalkbackStatus(int status) {
        // Any status other than 2 shows the unselected look.
        talkButton.setSelected(status == 2);
    }

    @Override
    public void showNoPreviewUI(String message) {
        statusText.setText(message);
    }

    @Override
    public void showPreviewUI() {
        // The stream is showing, so the status line is cleared, as in removeWakeUpLayout.
        statusText.setText("");
    }

    @Override
    public void showToast(String message) {
        // Overload for ready-made text; the next one takes a string resource id.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(int messageRes) {
        Toast.makeText(this, messageRes, Toast.LENGTH_SHORT).show();
    }

    /** The doorbell did not wake (in time). */
    @Override
    public void showWirelessWake() {
        statusText.setText(R.string.camera_doorbell_wake_failed);
    }

    @Override
    public void startRecordRefresh() {
        recordButton.setSelected(true);
        // The timer text is visible only while recording, and updateRecordTime fills it in
        // meanwhile.
        recordTimeText.setVisibility(View.VISIBLE);
    }

    @Override
    public void stopRecordRefresh() {
        recordButton.setSelected(false);
        // Hides the timer but leaves its last text, which the next recording's updates overwrite.
        recordTimeText.setVisibility(View.GONE);
    }

    @Override
    public void updateRecordTime(String time) {
        recordTimeText.setText(time);
    }

    @Override
    public void startVideoLoading(int state, String message) {
        // Only the message is shown on the status line.
        statusText.setText(message);
    }

    @Override
    public void updateMonitorQualityBt(boolean high) {
        // true picks the HD label and false the SD label.
        clarityButton.setText(high ? R.string.camera_panel_clarity_hd : R.string.camera_panel_clarity_sd);
    }

    @Override
    public void updateTitle(String title) {
        titleText.setText(title);
    }

    @Override
    public void updateWifiSignal(Object signal) {
        // A null signal empties the line, and any other object shows its String.valueOf form, so 3
        // shows "3". This replaces the text that showElectricView put on the same view but keeps
        // its icon.
        signalText.setText(signal == null ? "" : String.valueOf(signal));
    }
}
