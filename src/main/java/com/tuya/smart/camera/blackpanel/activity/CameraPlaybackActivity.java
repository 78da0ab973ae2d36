// A camera's SD-card playback (route "camera_playback_panel", extras "extra_camera_uuid", "extra_playback_start_time"):
// the view of PlaybackPresenter. It shows the day, the stream state and the day's recorded pieces; the calendar lists
// the days of the month that have records, and a picked day plays; play pauses and resumes, record records, snapshot
// takes a picture and album opens the camera's album.
package com.tuya.smart.camera.blackpanel.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.camera.blackpanel.R;
import com.tuya.smart.camera.blackpanel.view.ICameraPlaybackView;
import com.tuya.smart.camera.uiview.bean.TimePieceBean;
import com.tuya.smart.common.light.DateUtils2;
import com.tuya.smart.common.light.DeviceNavigator;
import com.tuya.smart.common.light.PlaybackPresenter;

import java.util.List;

/**
 * The view fields are set in onCreate before the presenter is built; the calendar day list
 * (daysView) is opened by the calendar button and hidden again by a picked day or by "today".
 */
public class CameraPlaybackActivity extends BaseActivity implements ICameraPlaybackView {

    /**
     * Stays null when the intent carries no camera id, since onCreate finishes first; the
     * lifecycle methods check for null for that reason.
     */
    public PlaybackPresenter presenter;
    public TextView dayText;
    public TextView statusText;
    public LinearLayout piecesView;
    public View playButton;
    public View recordButton;
    public View calendarButton;
    public LinearLayout daysView;
    public View controls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_playback_panel);
        dayText = findViewById(R.id.camera_playback_day);
        statusText = findViewById(R.id.camera_panel_status);
        piecesView = findViewById(R.id.camera_playback_pieces);
        playButton = findViewById(R.id.camera_playback_play);
        recordButton = findViewById(R.id.camera_panel_record);
        calendarButton = findViewById(R.id.camera_playback_calendar);
        daysView = findViewById(R.id.camera_playback_days);
        controls = findViewById(R.id.camera_panel_controls);
        String devId = getIntent().getStringExtra("extra_camera_uuid");
        if (devId == null) {
            finish();
            return;
        }
        // The model is prepared right after the presenter is built, before the start time is
        // handed over or the day text is read.
        presenter = new PlaybackPresenter(this, devId, this);
        presenter.prepareModel();
        // The start time is stored as pending, not played here; a missing extra gives 0.
        presenter.setPendingPlayTime(getIntent().getIntExtra("extra_playback_start_time", 0));
        // The first day text comes from the presenter; updateDayText replaces it later.
        dayText.setText(presenter.getSelectedDayString());
        // The listener is set in onCreate, before any button can open the calendar, so whenever
        // the presenter calls it the day buttons are rebuilt by showRecordDays.
        presenter.calendarManager.setOnDaysChangedListener(this::showRecordDays);
        playButton.setOnClickListener(v -> presenter.togglePlayPause());
        recordButton.setOnClickListener(v -> presenter.toggleRecording());
        findViewById(R.id.camera_panel_snapshot).setOnClickListener(v -> presenter.takeSnapshot());
        findViewById(R.id.camera_panel_photos).setOnClickListener(v -> DeviceNavigator.openLocalVideoPhotoDefault(this, devId));
        // Opening the calendar shows the day list and asks the presenter to stop a running
        // recording.
        calendarButton.setOnClickListener(v -> {
            daysView.setVisibility(View.VISIBLE);
            presenter.requestRecordStop();
        });
        // A tap on the video goes to the presenter, which can read the current state through
        // isScreenOperatorVisible.
        findViewById(R.id.camera_panel_video).setOnClickListener(v -> presenter.toggleScreenToolbar());
        // The previous and next buttons shift the shown month by -1 and +1.
        findViewById(R.id.camera_calendar_pre).setOnClickListener(v -> presenter.calendarManager.shiftMonth(-1));
        findViewById(R.id.camera_calendar_next).setOnClickListener(v -> presenter.calendarManager.shiftMonth(1));
        // "Today" hides the day list before the calendar moves to today.
        findViewById(R.id.camera_calendar_today).setOnClickListener(v -> {
            daysView.setVisibility(View.GONE);
            presenter.calendarManager.showToday();
        });
    }

    /** The calendar's shown month and its days that have records, one button each. */
    private void showRecordDays() {
        // Rebuilt on each call: old buttons are removed first, so repeated month changes never
        // stack buttons.
        LinearLayout days = findViewById(R.id.camera_calendar_days);
        ((TextView) findViewById(R.id.camera_calendar_month)).setText(presenter.calendarManager.getShownMonthString());
        days.removeAllViews();
        // Each usable day string gets one button; the tap parses it with Integer.parseInt, so "7"
        // chooses day 7, while a non-numeric string would throw NumberFormatException at the tap.
        for (String day : presenter.calendarManager.getShownMonthUsableDays()) {
            Button button = new Button(this);
            button.setText(day);
            button.setOnClickListener(v -> {
                // The day list is hidden before the day is chosen.
                daysView.setVisibility(View.GONE);
                presenter.calendarManager.chooseDay(Integer.parseInt(day));
            });
            days.addView(button);
        }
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

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Hands the new configuration to the presenter after the framework has handled it.
        presenter.onConfigurationChanged(newConfig);
    }

    /**
     * Sets one enabled flag on every view passed in; both enable callbacks use it with their own
     * set of buttons.
     */
    private void enableButtons(boolean enabled, View... buttons) {
        for (View button : buttons) {
            button.setEnabled(enabled);
        }
    }

    @Override
    public void screenToolBarShow(boolean show) {
        controls.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isScreenOperatorVisible() {
        return controls.getVisibility() == View.VISIBLE;
    }

    @Override
    public void screenViewConfigurationChanged(boolean portrait) {
        controls.setVisibility(View.VISIBLE);
    }

    @Override
    public void allControllerBtnEnableState(boolean enabled) {
        // Only the play and record buttons follow the flag.
        enableButtons(enabled, playButton, recordButton);
    }

    @Override
    public void otherControllerBtnEableLiveState(boolean enabled) {
        // The live-state flag touches only the play button.
        enableButtons(enabled, playButton);
    }

    @Override
    public void setDeleteAndDownloadEnabled(boolean enabled) {
    }

    @Override
    public void clearTimeViewPieceData() {
        piecesView.removeAllViews();
    }

    @Override
    public void controlTimeBar(boolean locked) {
    }

    @Override
    public void setCurrentTimeInMillisecond(long time) {
    }

    /** The day's recorded pieces (start-end, the time of day), or nothing; a tapped piece plays. */
    @Override
    public void updateTimerRuler(Object pieces, long playTimeMillis) {
        // The old pieces are removed first; when pieces is not a List (null included) the row
        // stays empty, and playTimeMillis is not used.
        piecesView.removeAllViews();
        if (pieces instanceof List) {
            for (Object piece : (List<?>) pieces) {
                // Every element is cast to TimePieceBean, so an element of any other type throws
                // ClassCastException.
                TimePieceBean bean = (TimePieceBean) piece;
                Button button = new Button(this);
                // The label is start and end, each formatted by DateUtils2.formatTime and joined
                // by "-".
                button.setText(DateUtils2.formatTime(this, bean.getStartTimeInMillisecond()) + "-" + DateUtils2.formatTime(this, bean.getEndTimeInMillisecond()));
                // Each button keeps its own bean, so a tap plays exactly that piece.
                button.setOnClickListener(v -> presenter.playTimePiece(bean));
                piecesView.addView(button);
            }
        }
    }

    @Override
    public void showTimeBarSelectView(boolean show) {
    }

    @Override
    public void showTimeBarSelectView(boolean show, boolean selected) {
    }

    @Override
    public void dismissProgress() {
    }

    @Override
    public void showProgress(String message) {
        // The progress message is shown as text in the status line.
        statusText.setText(message);
    }

    @Override
    public void showDownloadProgress(int progress) {
    }

    @Override
    public void showDownloadStart() {
    }

    @Override
    public void dissmissPhoto() {
    }

    @Override
    public void showPhoto(String path, String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void startSnapshot() {
    }

    @Override
    public void startVideoSnapshot() {
    }

    @Override
    public void errorByNoSdcardCameraPlaybackUI() {
        // A camera without an SD card gets a fixed message in the status line.
        statusText.setText(R.string.ipc_status_nosdcard);
    }

    @Override
    public void errorBySdcardCameraPlaybackUI(int messageRes) {
        statusText.setText(messageRes);
    }

    @Override
    public void errorCameraPlaybackUI(int messageRes) {
        statusText.setText(messageRes);
    }

    @Override
    public void errorCameraPlaybackUI(int messageRes, int buttonRes) {
        // buttonRes is ignored; only the message is shown.
        statusText.setText(messageRes);
    }

    @Override
    public void showFormatSDCardDialog() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showVideoLoading(int state, int messageRes) {
        statusText.setText(messageRes);
    }

    @Override
    public void showCameraPlaybackUI() {
        // Clears the status line, then enables play and record through
        // allControllerBtnEnableState.
        statusText.setText("");
        allControllerBtnEnableState(true);
    }

    @Override
    public void playbackOverUI() {
    }

    @Override
    public void noDeviceOnline() {
        statusText.setText(R.string.camera_panel_offline);
    }

    @Override
    public void muteView(int muteMode) {
    }

    @Override
    public void showToast(int messageRes, int type) {
        // type is ignored; every message shows as a short toast.
        Toast.makeText(this, messageRes, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void startRecordRefresh() {
        recordButton.setSelected(true);
    }

    @Override
    public void stopRecordRefresh() {
        recordButton.setSelected(false);
    }

    @Override
    public void updateDayText(String day) {
        dayText.setText(day);
    }

    @Override
    public void updatePlayBackSpeed(int speed) {
    }

    /** Paused: the play button shows "play" (not selected); playing: selected. */
    @Override
    public void updatePlayUIStatus(boolean paused) {
        playButton.setSelected(!paused);
    }
}
