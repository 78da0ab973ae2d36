// A camera's live panel (route "camera_panel", extra "extra_camera_uuid"): the view of CameraPanelPresenter.
// It shows the stream state, title, signal and record time, and its buttons switch clarity, sound, talk and record
// and open the settings.
package com.tuya.smart.camera.whitepanel.activity;

import com.tuya.smart.camera.uiview.calendar.CalendarManager;
import com.tuya.smart.camera.uiview.calendar.CalendarUtils;
import com.tuya.smart.camera.whitepanel.view.CameraControlBoardView;
import com.tuya.smart.common.light.CameraControlBoardPresenter;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.camera.devicecontrol.mode.PTZDirection;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.uiview.bean.TimePieceBean;
import com.tuya.smart.camera.whitepanel.R;
import com.tuya.smart.camera.whitepanel.view.ITYCameraPanelView;
import com.tuya.smart.common.light.CameraPanelPresenter;
import com.tuya.smart.common.light.DateUtils2;
import com.tuya.smart.common.light.DeviceNavigator;

import java.util.List;
import java.util.Map;

/**
 * The activity is the view of two presenters. CameraPanelPresenter drives the stream, calendar and
 * status callbacks below, and CameraControlBoardPresenter drives the board. The activity's own
 * listeners call back into both presenters.
 */
public class CameraPanelActivity extends BaseActivity implements ITYCameraPanelView {

    /**
     * Stays null when the screen closes for lack of a camera id, which is why every lifecycle
     * callback checks it.
     */
    public CameraPanelPresenter presenter;
    public TextView titleText;
    public TextView statusText;
    public TextView signalText;
    public TextView recordTimeText;
    public TextView clarityButton;
    public TextView muteButton;
    public TextView talkButton;
    public View recordButton;
    public View ptzPad;
    public View controls;
    /**
     * Holds the calendar's selected and shown month and the days that have records. updateCalender
     * fills it and showRecordDays reads it.
     */
    public CalendarManager calendarManager;
    /**
     * The calendar panel. showCalander opens it, and a day pick, cancel, Today or hidePlaybackUI
     * closes it.
     */
    public LinearLayout daysView;
    /**
     * Holds one button per record piece of the chosen day. updateTimerRuler rebuilds it and
     * hidePlaybackUI empties it.
     */
    public LinearLayout piecesView;
    public CameraControlBoardView board;
    public CameraControlBoardPresenter boardPresenter;
    /**
     * Wi-Fi, temperature and humidity hold the last value the presenter pushed. Each stays null
     * until its first update, and showSignal leaves null ones out.
     */
    private Object wifi;
    private Object temperature;
    private Object humidity;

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
        // The camera id comes from the route's extras. Without it the screen finishes before any
        // presenter or board exists, so onResume, onPause and onDestroy find null presenters and
        // skip them.
        String devId = getIntent().getStringExtra("extra_camera_uuid");
        if (devId == null) {
            finish();
            return;
        }
        // The activity is passed both as the context and as the ITYCameraPanelView the presenter
        // reports to.
        presenter = new CameraPanelPresenter(this, devId, this);
        // The calendar manager must exist before bindCalendar sets its listeners, and the
        // presenter must exist because those listeners call it.
        calendarManager = new CalendarManager(this);
        bindCalendar();
        board = findViewById(R.id.camera_panel_board);
        // The board presenter must be built before bind, because bind draws the live page's
        // buttons from it at once.
        boardPresenter = new CameraControlBoardPresenter(this, board, this, devId);
        board.bind(boardPresenter);
        // This is the title at start; updateTitle and setSelectDay replace it later.
        titleText.setText(presenter.getDeviceName());
        clarityButton.setOnClickListener(v -> presenter.switchVideoClarity());
        findViewById(R.id.camera_panel_settings).setOnClickListener(v -> DeviceNavigator.openPanelMore(this, devId));
        // the board's Playback tab; the PTZ pad that the board's direction button shows
        findViewById(R.id.camera_panel_playback).setOnClickListener(v -> board.openPage(true));
        ptzPad = findViewById(R.id.camera_panel_ptz);
        // The four arrows share one touch handler that differs only by direction.
        ptzButton(R.id.camera_panel_ptz_up, PTZDirection.UP);
        ptzButton(R.id.camera_panel_ptz_down, PTZDirection.DOWN);
        ptzButton(R.id.camera_panel_ptz_left, PTZDirection.LEFT);
        ptzButton(R.id.camera_panel_ptz_right, PTZDirection.RIGHT);
        muteButton.setOnClickListener(v -> presenter.applyMuteMode());
        talkButton.setOnClickListener(v -> presenter.stopAudioTalk());
        // One button toggles recording by asking the presenter for the current state on each tap.
        recordButton.setOnClickListener(v -> {
            if (presenter.isRecording()) {
                presenter.stopRecordLocalMp4();
            } else {
                presenter.startRecordTimer();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The presenter's resume runs after the framework's own onResume.
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        // The presenter is told about the pause before the framework's onPause runs.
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
        // The board presenter is checked on its own because it is also null when the screen
        // finished early.
        if (boardPresenter != null) {
            boardPresenter.onDestroy();
        }
        super.onDestroy();
    }

    /** The playback calendar lists the shown month's days that have records; a picked day (not after today) plays. */
    private void bindCalendar() {
        daysView = findViewById(R.id.camera_panel_days);
        piecesView = findViewById(R.id.camera_panel_pieces);
        calendarManager.setOnDaysChangedListener(this::showRecordDays);
        calendarManager.setOnChooseListener((year, month, day, overdue, today, state) -> {
            // A picked day is taken unless it is overdue with a non-zero today flag. For example,
            // overdue=false plays whatever the flag is, while overdue=true plays only when today
            // is 0. A taken day is marked selected and handed to the presenter.
            if (!overdue || today == 0) {
                calendarManager.setCurrentSelectedDay(year, month, day);
                presenter.selectDate(year, month, day);
            }
        });
        // Moving to the next or previous month queries that month's record days, so the day list
        // can follow what the calendar shows.
        calendarManager.setOnCalenderShiftListener(new CalendarManager.OnCalenderOperateListener() {
            @Override
            public void onNextMonthClick(int year, int month) {
                presenter.queryRecordDaysByMonth(year, month);
            }

            @Override
            public void onPreMonthClick(int year, int month) {
                presenter.queryRecordDaysByMonth(year, month);
            }

            @Override
            public void onTodayClick() {
                // Today selects the calendar's current year, month and day as the date to play.
                presenter.selectDate(calendarManager.getCurYear(), calendarManager.getCurMonth(), calendarManager.getCurDay());
            }

            @Override
            public void cancel() {
                daysView.setVisibility(View.GONE);
            }
        });
        // These buttons move the shown month back one and forward one.
        findViewById(R.id.camera_calendar_pre).setOnClickListener(v -> calendarManager.shiftMonth(-1));
        findViewById(R.id.camera_calendar_next).setOnClickListener(v -> calendarManager.shiftMonth(1));
        // The panel is closed before jumping to today.
        findViewById(R.id.camera_calendar_today).setOnClickListener(v -> {
            daysView.setVisibility(View.GONE);
            calendarManager.showToday();
        });
    }

    /** The calendar's shown month and its days that have records, one button each. */
    private void showRecordDays() {
        LinearLayout days = findViewById(R.id.camera_calendar_days);
        ((TextView) findViewById(R.id.camera_calendar_month)).setText(calendarManager.getShownMonthString());
        // Old day buttons are removed first so each change of days rebuilds the list instead of
        // adding to it.
        days.removeAllViews();
        for (String day : calendarManager.getShownMonthUsableDays()) {
            Button button = new Button(this);
            button.setText(day);
            button.setOnClickListener(v -> {
                daysView.setVisibility(View.GONE);
                // The day's text is parsed back into a number for chooseDay, so each usable day
                // must be plain digits; for example "07" gives 7.
                calendarManager.chooseDay(Integer.parseInt(day));
            });
            days.addView(button);
        }
    }

    private void showSignal() {
        StringBuilder text = new StringBuilder();
        // The sensor values are joined in the order Wi-Fi, temperature, humidity, with two spaces
        // between the non-null ones. For example, 80, null and 45 gives "80  45", and all null
        // gives empty text.
        for (Object value : new Object[]{wifi, temperature, humidity}) {
            if (value != null) {
                text.append(text.length() == 0 ? "" : "  ").append(value);
            }
        }
        signalText.setText(text);
    }

    @Override
    public void setSelectDay(String day) {
        titleText.setText(CalendarUtils.parseDay(day));
    }

    @Override
    public void changeBtTalkbackStatus(boolean talking) {
        talkButton.setSelected(talking);
    }

    @Override
    public CalendarManager getCalendManager() {
        return calendarManager;
    }

    @Override
    public void gotoCameraChimeActivity() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void hidePlaybackUI(int messageRes, int state) {
        // A messageRes of -1 means no message, so the current status text is kept.
        if (messageRes != -1) {
            statusText.setText(messageRes);
        }
        // Leaving playback drops the day's piece buttons and closes the calendar.
        piecesView.removeAllViews();
        daysView.setVisibility(View.GONE);
    }

    @Override
    public void hidePreviewUI(int messageRes) {
        statusText.setText(messageRes);
        // the preview is left (2056: the board switched to playback) or failed: the PTZ pad goes with it
        ptzPad.setVisibility(View.GONE);
    }

    @Override
    public boolean isScreenOperatorVisible() {
        // The result is read from the controls' visibility, which screenToolBarShow and
        // screenViewShift set.
        return controls.getVisibility() == View.VISIBLE;
    }

    @Override
    public void muteView(int muteMode, boolean live) {
        // Only mute mode 1 shows the button as selected; any other value shows it unselected.
        muteButton.setSelected(muteMode == 1);
    }

    @Override
    public void noDeviceOnline() {
        statusText.setText(R.string.camera_panel_offline);
    }

    @Override
    public void screenToolBarShow(boolean show) {
        controls.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void screenViewShift(boolean portrait) {
        // The controls are made visible after any orientation shift, portrait or not.
        controls.setVisibility(View.VISIBLE);
    }

    @Override
    public void setCalanderManageDate(int year, int month, int day) {
        calendarManager.setCurrentSelectedDay(year, month, day);
    }

    @Override
    public void setClarityView(int clarity) {
        // Clarity 4 shows the HD label and any other value shows SD; for example, 2 shows SD.
        clarityButton.setText(clarity == 4 ? R.string.camera_panel_clarity_hd : R.string.camera_panel_clarity_sd);
    }

    @Override
    public void showCalander() {
        daysView.setVisibility(View.VISIBLE);
        // Opening the calendar queries record days for the calendar's selected month, not the
        // shown one.
        presenter.queryRecordDaysByMonth(calendarManager.getSelectedYear(), calendarManager.getSelectedMonth());
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showPTZDialog() {
        // Each call flips the pad between shown and gone.
        ptzPad.setVisibility(ptzPad.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /** A button of the PTZ pad: pressed, it moves the camera that way; let go, the camera stops. */
    private void ptzButton(int id, PTZDirection direction) {
        findViewById(id).setOnTouchListener((v, event) -> {
            // A press sends the direction to the presenter. Release or cancel, such as when the
            // gesture is taken away, goes to applyMuteIfMuted. Returning true consumes every
            // event, so the view gets the rest of the gesture and no click fires.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                presenter.ptzControl(direction);
            } else if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                presenter.applyMuteIfMuted();
            }
            return true;
        });
    }

    @Override
    public void showPlaybackOverUI(int messageRes) {
        statusText.setText(messageRes);
    }

    @Override
    public void showPlaybackUI() {
        // Entering playback or preview clears the status text left by a failure or loading
        // message.
        statusText.setText("");
    }

    @Override
    public void showPreviewUI() {
        statusText.setText("");
    }

    @Override
    public void showToast(int messageRes) {
        Toast.makeText(this, messageRes, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void stopRecordRefresh() {
        // The record button shows as selected only between startRecordRefresh and this call.
        recordButton.setSelected(false);
        recordTimeText.setVisibility(View.GONE);
    }

    @Override
    public void startRecordRefresh(ICameraP2P.PLAYMODE playMode) {
        recordButton.setSelected(true);
        // The time text starts empty and shows until updateRecordTime fills it.
        recordTimeText.setText("");
        recordTimeText.setVisibility(View.VISIBLE);
    }

    @Override
    public void togglevideoLoading(int state, String text) {
        // State 0 shows the given text and any other state clears it.
        statusText.setText(state == 0 ? text : "");
    }

    @Override
    public void updatePlayUIStatus(boolean playing) {
        // Only the playing case clears the status; false leaves the current text in place.
        if (playing) {
            statusText.setText("");
        }
    }

    @Override
    public void updateHumiditySignal(Object value) {
        humidity = value;
        showSignal();
    }

    @Override
    public void updateTemperatureSignal(Object value) {
        temperature = value;
        showSignal();
    }

    @Override
    public void updateTitle(String title) {
        titleText.setText(title);
    }

    @Override
    public void updateWifiSignal(Object value) {
        wifi = value;
        showSignal();
    }

    @Override
    public void versionCheckSuccCallback(String version, UpgradeInfoBean info) {
    }

    @Override
    public void updateCalender(Map<String, List<String>> recordDays) {
        calendarManager.addUsableDays(recordDays);
    }

    @Override
    public void updateRecordTime(String recordTime) {
        recordTimeText.setText(recordTime);
    }

    @Override
    public void updateTimerRuler(List<TimePieceBean> pieces, long playTimeMillis) {
        // The ruler is rebuilt on each update, and a null list leaves it empty.
        piecesView.removeAllViews();
        if (pieces != null) {
            for (TimePieceBean bean : pieces) {
                Button piece = new Button(this);
                // Each label is the piece's start and end in milliseconds, formatted by DateUtils2
                // and joined with "-".
                piece.setText(DateUtils2.formatTime(this, bean.getStartTimeInMillisecond()) + "-" + DateUtils2.formatTime(this, bean.getEndTimeInMillisecond()));
                // a tapped piece plays from its start
                piece.setOnClickListener(v -> {
                    bean.setPlayTime(bean.getStartTime());
                    presenter.ptzControl(bean);
                });
                piecesView.addView(piece);
            }
        }
    }
}
