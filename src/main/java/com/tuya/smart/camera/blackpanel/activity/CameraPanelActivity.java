// A camera's live panel of the newer generation (route "camera_panel_2", extra "extra_camera_uuid"): the view of
// CameraPanelPresenter2. It shows the stream state, title and signal; its buttons switch clarity, sound, talk and record,
// take a picture, and open the SD-card playback, the album and the settings. A tap on the video shows or hides the
// buttons and, for a PTZ camera, the PTZ pad, whose buttons move the camera.
package com.tuya.smart.camera.blackpanel.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.camera.blackpanel.R;
import com.tuya.smart.camera.blackpanel.view.ICameraPanelView;
import com.tuya.smart.camera.devicecontrol.mode.PTZDirection;
import com.tuya.smart.common.light.CameraPanelPresenter2;
import com.tuya.smart.common.light.DeviceNavigator;

/**
 * Every view field is looked up in onCreate before the presenter is built, so any ICameraPanelView
 * callback the presenter makes lands on views that are already set.
 */
public class CameraPanelActivity extends BaseActivity implements ICameraPanelView {

    /**
     * Stays null when the intent carries no camera id, because onCreate finishes before building
     * it; the lifecycle methods check for null for that reason.
     */
    public CameraPanelPresenter2 presenter;
    public TextView titleText;
    public TextView statusText;
    public TextView signalText;
    public TextView clarityButton;
    public View muteButton;
    public View talkButton;
    public View recordButton;
    public View controls;
    public View ptzPad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_live_panel);
        titleText = findViewById(R.id.camera_panel_title);
        statusText = findViewById(R.id.camera_panel_status);
        signalText = findViewById(R.id.camera_panel_signal);
        clarityButton = findViewById(R.id.camera_panel_clarity);
        muteButton = findViewById(R.id.camera_panel_mute);
        talkButton = findViewById(R.id.camera_panel_talk);
        recordButton = findViewById(R.id.camera_panel_record);
        controls = findViewById(R.id.camera_panel_controls);
        ptzPad = findViewById(R.id.camera_panel_ptz);
        // Without the "extra_camera_uuid" extra the screen closes at once, and none of the
        // presenter or button wiring below runs.
        String devId = getIntent().getStringExtra("extra_camera_uuid");
        if (devId == null) {
            finish();
            return;
        }
        // Built only after all views are found; this activity is passed as the first argument and
        // again as the ICameraPanelView the presenter reports to.
        presenter = new CameraPanelPresenter2(this, devId, this);
        // The first title comes from the presenter's device name; updateTitle can replace it
        // later.
        titleText.setText(presenter.getDeviceName());
        clarityButton.setOnClickListener(v -> presenter.toggleVideoClarity());
        // The mute button calls restoreTalkState rather than a mute toggle; its selected look is
        // set separately, by muteView.
        muteButton.setOnClickListener(v -> presenter.restoreTalkState());
        talkButton.setOnClickListener(v -> presenter.toggleTalk());
        recordButton.setOnClickListener(v -> presenter.toggleRecord());
        // A tap on the video goes to the presenter instead of flipping visibility here;
        // isScreenOperatorVisible lets it read whether the controls are showing.
        findViewById(R.id.camera_panel_video).setOnClickListener(v -> presenter.toggleScreenControls());
        // Each arrow sends one PTZDirection per tap; the pad holding the arrows is shown or hidden
        // only through screenFullPtzShow.
        findViewById(R.id.camera_panel_ptz_up).setOnClickListener(v -> presenter.sendPtzDirection(PTZDirection.UP));
        findViewById(R.id.camera_panel_ptz_down).setOnClickListener(v -> presenter.sendPtzDirection(PTZDirection.DOWN));
        findViewById(R.id.camera_panel_ptz_left).setOnClickListener(v -> presenter.sendPtzDirection(PTZDirection.LEFT));
        findViewById(R.id.camera_panel_ptz_right).setOnClickListener(v -> presenter.sendPtzDirection(PTZDirection.RIGHT));
        // the SD-card playback of this camera
        findViewById(R.id.camera_panel_playback).setOnClickListener(v -> DeviceNavigator.openPanelDefaultId(this, devId, 0, false));
        // The settings screen opens for the same camera id that the panel plays.
        findViewById(R.id.camera_panel_settings).setOnClickListener(v -> DeviceNavigator.openPanelMore(this, devId));
        // a picture of the stream, and the camera's album that lists the pictures and recordings
        findViewById(R.id.camera_panel_photo_row).setVisibility(View.VISIBLE);
        findViewById(R.id.camera_panel_snapshot).setOnClickListener(v -> presenter.takeSnapshot());
        findViewById(R.id.camera_panel_photos).setOnClickListener(v -> DeviceNavigator.openLocalVideoPhotoDefault(this, devId));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        if (presenter != null) {
            presenter.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Sets one enabled flag on every view passed in; both enable callbacks use it, so each one
     * names only the buttons it governs.
     */
    private void enableButtons(boolean enabled, View... buttons) {
        for (View button : buttons) {
            button.setEnabled(enabled);
        }
    }

    @Override
    public void screenFullPtzShow(boolean show) {
        ptzPad.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void screenToolBarShow(boolean show) {
        controls.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void allControllerBtnEnableState(boolean enabled) {
        // All four control buttons (clarity, mute, talk and record) follow the one flag.
        enableButtons(enabled, clarityButton, muteButton, talkButton, recordButton);
    }

    @Override
    public void changeBtTalkbackStatus(boolean talking, int callMode) {
        // Only the selected state follows talking; callMode is not used here.
        talkButton.setSelected(talking);
    }

    @Override
    public void changeCallmodeView(int callMode) {
    }

    @Override
    public void dissmissPhoto() {
    }

    @Override
    public void errorCameraLiveUI(int messageRes, int buttonRes) {
        // buttonRes is ignored; only the message goes to the status line.
        statusText.setText(messageRes);
    }

    @Override
    public void errorMonitorUI(int messageRes, int buttonRes) {
        statusText.setText(messageRes);
    }

    @Override
    public boolean isScreenOperatorVisible() {
        return controls.getVisibility() == View.VISIBLE;
    }

    @Override
    public void muteView(int muteMode) {
        // Mute mode 1 shows the mute button selected; any other value, 0 included, clears it.
        muteButton.setSelected(muteMode == 1);
    }

    @Override
    public void noDeviceOnline() {
        statusText.setText(R.string.camera_panel_offline);
    }

    @Override
    public void otherControllerBtnEableByRecordState(boolean enabled) {
        // Only clarity and talk change; mute and record keep their state, so while recording the
        // record button stays usable to stop it.
        enableButtons(enabled, clarityButton, talkButton);
    }

    @Override
    public void screenViewConfigurationChanged(boolean portrait) {
        // Portrait or landscape, the controls are shown again after a rotation.
        controls.setVisibility(View.VISIBLE);
    }

    @Override
    public void setClarityView(int clarity) {
        // A clarity of 4 shows the HD label and any other value the SD label; for example, 2 shows
        // SD.
        clarityButton.setText(clarity == 4 ? R.string.camera_panel_clarity_hd : R.string.camera_panel_clarity_sd);
    }

    @Override
    public void setClarityViewFail() {
    }

    @Override
    public void showAddPointView(String path) {
    }

    @Override
    public void showCameraLiveUI() {
        // Clears the status line, then enables all four buttons through
        // allControllerBtnEnableState.
        statusText.setText("");
        allControllerBtnEnableState(true);
    }

    @Override
    public void showPhoto(String path, String text) {
        // The picture path is not used; only the text is shown, as a short toast.
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(int messageRes, int type) {
        // type is ignored; every message shows as a short toast.
        Toast.makeText(this, messageRes, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showVideoLoading(int state, int messageRes) {
        statusText.setText(messageRes);
    }

    @Override
    public void showWirelessElectricity() {
    }

    @Override
    public void startRecordRefresh() {
        recordButton.setSelected(true);
    }

    @Override
    public void startSnapshot() {
    }

    @Override
    public void startVideoSnapshot() {
    }

    @Override
    public void stopRecordRefresh() {
        recordButton.setSelected(false);
    }

    @Override
    public void stopSingleSpeakingWithOutMute() {
        // Only the talk button is cleared; the mute button keeps its state.
        talkButton.setSelected(false);
    }

    @Override
    public void updateAlertSirenState(boolean on) {
    }

    @Override
    public void updateTitle(String title) {
        titleText.setText(title);
    }

    @Override
    public void updateWifiSignal(Object signal) {
        // A null signal shows an empty text; any other value shows as String.valueOf, so an
        // Integer 75 shows as "75".
        signalText.setText(signal == null ? "" : String.valueOf(signal));
    }

    @Override
    public void versionCheckSuccCallback(String version, UpgradeInfoBean info) {
    }
}
