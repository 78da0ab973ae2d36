/*
 * Presenter for a doorbell camera's playback screen that connects a calendar picker, a playback
 * model and a view. Calendar picks and month shifts ask the model for record days or time slices,
 * and the model reports back through handler messages that handleMessage turns into view updates
 * such as the timeline, playback start, mute button or error text. The fullScreen flag is set only
 * on orientation change and gates tap handling. Message 9012 hides the full-screen toolbar three
 * seconds after it is shown or after the last tap. Lifecycle calls must be forwarded: onPause
 * mutes and pauses, onResume resumes, and onDestroy frees the model and pending messages.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Message;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.uiview.bean.TimePieceBean;
import com.tuya.smart.camera.uiview.calendar.Calendar;
import com.tuya.smart.camera.uiview.calendar.CalendarManager;
import com.tuya.smart.ipc.camera.doorbellpanel.R;
import com.tuya.smart.ipc.camera.doorbellpanel.model.IDoorBellCameraPlaybackModel;
import com.tuya.smart.ipc.camera.doorbellpanel.view.IDoorBellCameraPlaybackView;

import java.util.List;
import java.util.Map;

public class DoorBellPlaybackPresenter extends BasePresenter {

    public boolean fullScreen = false; //全屏标志
    public IDoorBellCameraPlaybackModel model;
    public Context context;
    public CalendarManager calendarManager;
    public IDoorBellCameraPlaybackView view;

    public DoorBellPlaybackPresenter(Context context, String id, IDoorBellCameraPlaybackView view) {
        super(context);
        this.view = view;
        // The model is given this presenter's mHandler, so its messages arrive in handleMessage.
        this.model = new DoorBellPlaybackModel(context, mHandler, id);
        this.context = context;
        calendarManager = new CalendarManager(context);
        // Field initializers run before the rest of the constructor body, so both listener fields
        // are already non-null here.
        calendarManager.setOnChooseListener(chooseListener);
        calendarManager.setOnCalenderShiftListener(calendarOperateListener);
    }

    public Calendar.OnChooseListener chooseListener = new Calendar.OnChooseListener() {
        @Override
        public void onSingleChoose(int year, int month, int day, boolean isOutLimit, int month_type, int calendar_type) {
            String log = "onSingleChoosee year:" + year + " month" + month + " day " + day + " overdue " + isOutLimit;
            // Days outside the calendar's allowed range are ignored: there is no selection, label
            // update or query.
            if (isOutLimit) {
                return;
            }
            // Selection is stored before the label is read, so getChooseDayString2 reflects the
            // newly picked day.
            calendarManager.setCurrentSelectedDay(year, month, day);
            view.updateDayText(calendarManager.getChooseDayString2());
            queryDay(year, month, day);
        }

    };

    public CalendarManager.OnCalenderOperateListener calendarOperateListener = new CalendarManager.OnCalenderOperateListener() {
        @Override
        public void onNextMonthClick(int year, int month) {
            // Both month arrows mark the calendar as querying, then load that month's record days
            // from the cache or the model.
            calendarManager.setQuery(true);
            dispatchLoadDay(year, month);
        }

        @Override
        public void onPreMonthClick(int year, int month) {
            calendarManager.setQuery(true);
            dispatchLoadDay(year, month);
        }

        @Override
        public void onTodayClick() {
            // Jumps back to the calendar's current day and queries its time slices, the same steps
            // as picking that day by hand.
            calendarManager.setCurrentSelectedDay(calendarManager.getCurYear(),
                    calendarManager.getCurMonth(), calendarManager.getCurDay());
            view.updateDayText(calendarManager.getChooseDayString2());
            queryDay(calendarManager.getCurYear(), calendarManager.getCurMonth(), calendarManager.getCurDay());
        }

        @Override
        public void cancel() {

        }
    };

    /**
     * Uses the model's cached month-day map if it has any entry; otherwise asks the model to query
     * record days for the calendar's current month.
     */
    public void loadUsableDays() {
        Map<String, List<String>> map = model.getMonthDays();
        if (map == null || map.size() == 0) {
            model.queryRecordDays(calendarManager.getCurYear(), calendarManager.getCurMonth());
        } else {
            // The query flag is cleared before the usable days are added, the same order used in
            // the 2035 case and in dispatchLoadDay.
            calendarManager.setQuery(false);
            calendarManager.addUsableDays(map);
        }
    }

    public final void showLoadFailed() {
        view.showNoplaybackUI(context.getResources().getString(R.string.ipc_errormsg_data_load_failed), false);
    }

    public void onScreenTapped() {
        if (!fullScreen) {
            return;
        }
        // Each tap toggles the toolbar and restarts the three-second hide timer; removing 9012
        // first keeps only one hide pending.
        view.screenToolBarShow(!view.isScreenOperatorVisible());
        mHandler.removeMessages(9012);
        mHandler.sendEmptyMessageDelayed(9012, 3000);
    }

    public String getTodayString() {
        return calendarManager.getTodayString2();
    }

    public String getDeviceName() {
        return model.getDeviceName();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // hides the full-screen toolbar after the delay
            case 9012:
                view.screenToolBarShow(false);
                break;
            case 2045:
                refreshPlaybackTimeline(msg);
                break;
            case 2025:
                startPlayback();
                break;
            case 2035:
                calendarManager.setQuery(false);
                calendarManager.addUsableDays(model.getMonthDays());
                break;
            case 2024:
                updateBtMuteStatus(msg);
                break;
            // Both 2052 and 2080 show the loading view with the no-data text.
            case 2052:
            case 2080:
                view.startVideoLoading(1, R.string.no_data);
                break;
            case 2040:
                view.showPlaybackOver();
                break;
            case 2046:
                showLoadFailed();
                break;
            case 2105:
                showNoRecordsToday();
                break;
        }
        // Every case ends up in the base handler, which decides the return value.
        return super.handleMessage(msg);

    }

    @Override
    public void onDestroy() {
        model.onDestroy();
        // Clearing every pending message stops a delayed 9012 from touching the view after
        // destroy.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void onPause() {
        // Mutes only when currently unmuted, because toggleMute flips the state rather than
        // setting it.
        if (!model.isMuted()) {
            model.toggleMute();
        }
        model.onPause();
        model.pausePlayback();
    }

    public void onResume() {
        model.onResume();
        model.resumePlayback();
    }

    public boolean isPortrait() {
        return !fullScreen;
    }

    public void pausePlayback() {
        model.toggleMute();
    }

    public int getSdkProvider() {
        return model.getSdkProvider();
    }

    public void checkRecordState() {
        // Player type 1 shows loading and queries slices for the calendar's current day. Types 2,
        // 4 and 5 each show their own message, and type 2 also offers the SD card format dialog.
        // Any other value changes nothing.
        if (1 == model.getPlayerType()) {
            view.startVideoLoading(0, R.string.ipc_status_stream);
            model.queryRecordTimeSlices(calendarManager.getCurYear(), calendarManager.getCurMonth(), calendarManager.getCurDay());
        } else if (2 == model.getPlayerType()) {
            view.showNoplaybackUI(context.getResources().getString(R.string.ipc_errmsg_record_play_failed), false);
            view.showFormatSDCardDialog();
        } else if (4 == model.getPlayerType()) {
            view.showNoplaybackUI(context.getResources().getString(R.string.ipc_status_sdcard_format), false);
        } else if (5 == model.getPlayerType()) {
            view.showNoplaybackUI(context.getResources().getString(R.string.ipc_status_nosdcard), false);
        }
    }

    public void setCameraView(Object cameraView) {
        model.generateCameraView(cameraView);
    }

    public void  onOrientationChanged(final Configuration config) {
        // Posted to the handler so the flag change and view switch run on the handler's thread, in
        // order with its queued messages.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                boolean portrait = config.orientation == Configuration.ORIENTATION_PORTRAIT;
                fullScreen = !portrait;
                if (fullScreen) {
                    view.fullScreen();
                    // Entering full screen starts the three-second hide timer; returning to
                    // portrait cancels it.
                    mHandler.sendEmptyMessageDelayed(9012, 3000);
                } else {
                    view.portraitScreen();
                    mHandler.removeMessages(9012);
                }

            }
        });
    }

    public final void dispatchLoadDay(int year, int month) {

        Map<String, List<String>> map = model.getMonthDays();
        // The key is the year followed by a two-digit month: month 3 becomes "03", while month 11
        // stays "11".
        String monthStr = year + "";
        String key;
        if (month < 10) {
            key = monthStr + "0" + String.valueOf(month);
        } else {
            key = monthStr + String.valueOf(month);
        }
        // The model is queried when the map is empty or lacks this month; otherwise the whole
        // cached map goes straight to the calendar.
        if (map == null || map.size() == 0) {
            model.queryRecordDays(year, month);
        } else {
            List mList = map.get(key);
            if (mList == null || mList.size() == 0) {
                model.queryRecordDays(year, month);
            } else {
                calendarManager.setQuery(false);
                calendarManager.addUsableDays(map);
            }
        }
    }

    public final void startPlayback() {
        view.showPlaybackStart();
        // The model re-applies its mute state once playback is shown as started.
        model.syncMuteState();
    }

    public final void showNoRecordsToday() {
        view.showNoplaybackUI(context.getResources().getString(R.string.ipc_playback_no_records_today), false);
    }

    public void queryDay(int year, int month, int day) {
        model.queryRecordTimeSlices(year, month, day);
    }

    public final void refreshPlaybackTimeline(Message msg) {
        // The timeline is the model's time pieces for its current day key.
        String key = model.getDayKey();
        List list = model.getTimePieces(key);
        view.updatePlaybackTimeList(list);
        view.showPlaybackUI();
    }

    public void restartPlayback() {
        model.stopDeviceManager();
    }

    public void playTimePiece(TimePieceBean date) {
        view.startVideoLoading(0, R.string.ipc_status_stream);
        // Playback begins at the piece's own start time.
        date.setPlayTime(date.getStartTime());
        model.startPlayback(date);
    }

    public final void updateBtMuteStatus(Message message) {
        // State 2 is shown only when arg1 is 0 and obj is the Integer 1; any other combination
        // shows 1. obj must be a non-null Integer, or the cast throws.
        int isMute = message.arg1 == 0 && (int) message.obj == 1
                ? 2 : 1;
        view.setBtMuteStatus(isMute);
    }
}
