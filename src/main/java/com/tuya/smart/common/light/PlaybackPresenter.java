/*
 * Drives the camera playback screen: it sits between an ICameraPlaybackView and an
 * INewUICameraPlaybackModel, turning user actions, lifecycle calls and model results into calls on
 * the other side. The model is built with mHandler, and handleMessage routes each incoming message
 * code to a handler method. Picking a day in the calendar calls playRecordFile, which loads that
 * day's time pieces. Message 2045 then runs loadTimeline, which chooses a piece and starts the
 * stream, and timer and time-update messages keep the ruler and the current piece in step. The
 * fields paused, playbackPending and pendingPlayTime are shared between the entry points and the
 * handlers. They decide whether mute results are shown, whether a day switch must be finished, and
 * where playback of a newly loaded day begins.
 */
package com.tuya.smart.common.light;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Message;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.base.callback.RecordCallback;
import com.tuya.smart.camera.blackpanel.R;
import com.tuya.smart.camera.blackpanel.model.INewUICameraPlaybackModel;
import com.tuya.smart.camera.blackpanel.model.NewUICameraPlaybackPanelModel;
import com.tuya.smart.camera.blackpanel.view.ICameraPlaybackView;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.uiview.bean.TimePieceBean;
import com.tuya.smart.camera.uiview.calendar.Calendar;
import com.tuya.smart.camera.uiview.calendar.CalendarManager;
import com.tuya.smart.uispecs.component.ProgressView;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.DialogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 回放播放页面Presenter
 */

public class PlaybackPresenter extends BasePresenter {

    /**
     * Starts true and is set only by onConfigurationChanged; toggleScreenToolbar does nothing
     * while it is true.
     */
    public boolean isPortrait = true;
    /**
     * Passed to the model in the constructor and used again to open the local video and photo
     * screen after a download completes.
     */
    public String devId;
    public ICameraPlaybackView view;
    public Context context;
    public INewUICameraPlaybackModel model;
    public CalendarManager calendarManager;

    /**
     * Created on the first successful progress report of a format run. It is dismissed and set
     * back to null at 100 or on an out-of-range value, so the next run builds a new one.
     */
    public ProgressView formatProgressView;

    /**
     * Set in onPause, cleared by onResume and restartPlayMode; while set, mute results are
     * ignored.
     */
    public boolean paused = false;
    // set while switching to another day, reset once its time pieces are loaded
    public boolean playbackPending = false;
    /**
     * Set only through setPendingDisconnect; when true, onPause disconnects the stream after
     * model.onPause.
     */
    public boolean pendingDisconnect;

    /**
     * A time in seconds: setPendingPlayTime multiplies it by 1000L to get milliseconds.
     * loadTimeline uses it once to pick the piece that contains it, then resets it to 0.
     */
    public int pendingPlayTime;

    /**
     * Kept as fields so that onPause can dismiss whichever dialog is still open.
     */
    public Dialog downloadDialog;
    public Dialog deleteDialog;


    /**
     * Builds the model around mHandler, points the calendar at the device's time zone and the
     * current day, and wires calendar taps and month shifts to record-day loading and playback.
     */
    public PlaybackPresenter(Context context, String devId, ICameraPlaybackView view) {
        super(context);
        this.context = context;
        this.view = view;
        this.devId = devId;
        model = new NewUICameraPlaybackPanelModel(context, mHandler, devId);
        calendarManager = new CalendarManager(context);
        // Calendar days are computed in the device's time zone rather than the phone's, because
        // that zone is taken from the device id.
        calendarManager.setTimeZone(TimeFormatUtil.getDeviceTimeZone(context, devId));
        calendarManager.resetSelectCurrentDay();
        calendarManager.setOnChooseListener(new Calendar.OnChooseListener() {
            @Override
            public void onSingleChoose(int year, int month, int day, boolean bool, int today, int state) {
                String log = "onSingleChoosee year:" + year + " month" + month + " day " + day + " overdue " + bool;
                // A tap plays the day only when the flag the log calls overdue is false, or when
                // today is 0. Any other tap leaves the selection and playback unchanged.
                if (!bool || today == 0) {
                    calendarManager.setCurrentSelectedDay(year, month, day);
                    view.updateDayText(calendarManager.getChooseDayString2());
                    playRecordFile(calendarManager.getChooseDayString());
                }
            }
        });

        calendarManager.setOnCalenderShiftListener(new CalendarManager.OnCalenderOperateListener() {
            @Override
            public void onNextMonthClick(int year, int month) {
                // The query flag is set to true before fetching days. Every path that applies
                // record days to the calendar sets it back to false.
                calendarManager.setQuery(true);
                loadMonthDays(year, month);
            }

            @Override
            public void onPreMonthClick(int year, int month) {
                calendarManager.setQuery(true);
                loadMonthDays(year, month);
            }

            @Override
            public void onTodayClick() {
                calendarManager.setQuery(true);
                view.updateDayText(calendarManager.getTodayString2());
                playRecordFile(calendarManager.getTodayString());
            }

            @Override
            public void cancel() {

            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Dispatches on message code. Each case breaks to the final super.handleMessage call, so
        // the base presenter sees every message too.
        switch (msg.what) {

            case 1025:
                model.queryFormatProgress();
                break;

            case 2033:
                checkPlaybackConnection();
                break;

            case 2105:
                showNoRecordsToday();
                break;

            case 2035:
                refreshDayIndicators();
                break;

            case 2024:
                handleMuteMessage(msg);
                break;

            case 2040:
                handlePlaybackEnd();
                break;

            case 2017:
                handleSnapshotResult(msg);
                break;

            case 2096:
                dismissPhotoView();
                break;

            case 2080:
                handleTimeUpdate(msg);
                break;

            case 2019:
                showRecordingStarted();
                break;

            case 2018:
                showRecordFailed();
                break;

            case 2020:
                handleVideoSnapshotResult(msg);
                break;

            case 2025:
                handleTimerSync(msg);
                break;

            case 2046:
                handleDataLoadFailed();
                break;
            case 2106:
                handlePlaybackSpeed(msg);
                break;
            case 2061:
                handleSdcardState(msg);
                break;
            case 2045:
                loadTimeline();
                break;
            case 2044:
                handlePlaybackTimeChanged((Integer) msg.obj);
                break;
            case 2026:
                // Passes true to updatePlayUIStatus only when the play state is 1; handleTimerSync
                // applies the same test.
                boolean pauseStatus = model.getPlayState() == 1 ? true : false;
                view.updatePlayUIStatus(pauseStatus);
                break;
            case 2090:
                handleMuteViewMessage(msg);
                break;
            case 2082:
                handleDeviceSleepResult(msg);
                break;
            case 2062:
                handleFormatProgress(msg);
                break;
            case 2063:
                // With arg1 equal to 1, the text in msg.obj is shown as a toast. Any other arg1
                // starts polling: message 1025 fires after one second and calls
                // model.queryFormatProgress.
                if (msg.arg1 == 1) {
                    ToastUtil5.showToast(context, (String) msg.obj);
                } else {
                    mHandler.sendEmptyMessageDelayed(1025, 1000);
                }
                break;
            case 2210:
                handleDeleteResult(msg);
                break;
            case 2200:
                handleDownloadStart(msg);
                break;
            case 2201:
                handleDownloadProgress(msg);
                break;
            case 2202:
                handleDownloadComplete(msg);
                break;
            case 2203:
                hideTimeBarAndProgress();
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        // The model is destroyed first. Then every pending message, including 1025 format polls
        // and 2096 photo dismissals, is removed so that none of them runs on a destroyed
        // presenter.
        model.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void onResume() {
        // Clearing paused here lets handleMuteMessage show mute results again.
        paused = false;
        // 回放生命周期恢复，重新配置视频模式
        model.setPlayMode(ICameraP2P.PLAYMODE.PLAYBACK);
        model.onResume();
        // Playback resumes through resumeCurrentPlayback, and so through the SD card status
        // checks, only when the device is online and not asleep.
        if (model.inOnline()) {
            if (model.isDeviceSleep()) {
                view.errorCameraPlaybackUI(R.string.ipc_errmsg_device_sleep_tip, R.string.ipc_panel_open_camera);
            } else {
                resumeCurrentPlayback();
            }
        } else {
            view.noDeviceOnline();
        }


    }

    public void onPause() {
        paused = true;
        if (model.isRecording()) {
            model.stopRecord();
        }
        // The stream is activated if needed before playback is stopped, the same order that
        // playRecordFile uses.
        ensureStreamActive();

        int playMode = model.getPlayState();
        // Play states 0 and 3 skip stopPlayback; playRecordFile repeats this test.
        if (playMode != 0 && playMode != 3) {
            model.stopPlayback();
        }

        model.onPause();


        if (pendingDisconnect) {
            disconnectStream();
        }

        if (downloadDialog != null) {
            downloadDialog.dismiss();
        }

        if (deleteDialog != null) {
            deleteDialog.dismiss();
        }

        // When no stream is running, only the time bar selection and the progress are reset.
        if (model.isStreamRunning()) {
            stopStream();
        } else {
            view.showTimeBarSelectView(false, false);
            view.dismissProgress();
        }
    }

    public boolean isModelBusy() {
        return model.isBusy();
    }

    public void takeSnapshot() {
        // If requestPermission returns false, no snapshot is taken; permission prompts here use
        // request code 10.
        if (!PermissionHelper.requestPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10, R.string.pps_open_storage)) {
            return;
        }
        String path = CameraFileNamer.getPhotoPath(model.getDevId());
        view.startSnapshot();
        model.snapshot(path);
    }

    public void toggleRecording() {
        if (!PermissionHelper.requestPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10, R.string.pps_open_storage)) {
            return;
        }
        if (model.isRecording()) {
            model.stopRecord();
        } else {
            String path = CameraFileNamer.getVideoPath(model.getDevId());
            // The second argument is the current wall-clock time in milliseconds, passed as a
            // string.
            model.startRecord(path, String.valueOf(System.currentTimeMillis()));
        }
    }

    public void togglePlayPause() {
        // Play state 1 resumes and state 2 pauses; any other state makes the button do nothing.
        if (model.getPlayState() == 1) {
            model.resumePlayback();
        } else if (model.getPlayState() == 2) {
            model.pausePlayback();
        }
    }


    public void stopStream() {
        model.stopStream();
    }


    /**
     * Synchronized on the presenter, like startPlaybackStream, so the check and the activation
     * cannot interleave with another synchronized call on this instance.
     */
    public synchronized void ensureStreamActive() {
        if (!model.isStreamActive()) {
            model.activateStream();
        }
    }

    public void prepareModel() {
        model.prepare();
    }

    public boolean isCameraInitialized() {
        return model.isInitCamera();
    }

    /**
     * Posts message 2096 after the delay, which handleMessage sends to dismissPhotoView;
     * cancelPhotoDismiss removes any such message still pending.
     */
    public void scheduleRetry(long delay) {
        mHandler.sendEmptyMessageDelayed(2096, delay);
    }

    public void cancelPhotoDismiss() {
        mHandler.removeMessages(2096);
    }

    public int getSdkProvider() {
        return model.getSdkProvider();
    }

    /**
     * The time is in seconds. Values of 0 or below are only stored, and leave the model date and
     * day text unchanged.
     */
    public void setPendingPlayTime(int time) {
        this.pendingPlayTime = time;
        if (pendingPlayTime > 0) {
            // The multiplication by 1000L happens in long arithmetic. For example, 3,000,000 s
            // becomes 3,000,000,000 ms, which would overflow an int.
            long millisecond = pendingPlayTime * 1000L;
            String date = DateFormatUtils.format(millisecond, "yyyyMMdd");
            model.setCurrentDate(date);
            String dayText = DateFormatUtils.format(millisecond, "yyyy-MM-dd");
            view.updateDayText(dayText);
        }
    }

    public ICameraP2P.PLAYMODE getPlayMode() {
        return model.getPlayMode();
    }

    public void setPlayData(Object playData) {
        model.setPlayData(playData);
    }

    /**
     * Clears paused so mute results are shown again, then asks the model to switch to the play
     * mode it already reports.
     */
    public void restartPlayMode() {
        paused = false;
        model.switchPlayMode(getPlayMode());
    }

    public void requestRecordStop() {
        // When the device is offline, nothing happens at all and the callback is never created.
        if (!model.inOnline()) {
            return;
        }
        confirmStopRecord(new RecordCallback() {

            @Override
            public void onStop() {
                // After recording stops, or when nothing was recording, the calendar is refreshed.
                // An empty or null cache triggers a query for the calendar's current month;
                // otherwise the cached days are applied directly.
                Map<String, List<String>> playbackDays = model.getRecordDays();
                if (playbackDays == null || playbackDays.size() == 0) {
                    calendarManager.setQuery(true);
                    model.queryRecordDays(calendarManager.getCurYear(), calendarManager.getCurMonth());
                } else {
                    calendarManager.setQuery(false);
                    calendarManager.addUsableDays(playbackDays);
                }
            }

            @Override
            public void onCancel() {

            }
        });

    }

    public void awakeDevice() {
        // A shared device cannot be woken, so only a toast is shown.
        if (model.isShare()) {
            view.showToast(R.string.ipc_errmsg_awaken_without_permission, 2);
            return;
        }
        view.showVideoLoading(1, R.string.ipc_status_awake);
        model.awakeDevice(false);
    }


    public void connectStream() {
        view.showVideoLoading(1, R.string.ipc_errmsg_stream_connect);
        view.allControllerBtnEnableState(false);
        model.setConnecting(true);
        model.connect();
    }

    /**
     * Setting playbackPending makes the next loadTimeline, showNoRecordsToday or
     * handleDataLoadFailed call model.finishDaySwitch. Controls stay disabled while the day's time
     * pieces load.
     */
    public void playRecordFile(String date) {
        playbackPending = true;
        view.showVideoLoading(1, R.string.ipc_status_stream);
        view.allControllerBtnEnableState(false);
        ensureStreamActive();
        int playMode = model.getPlayState();
        if (playMode != 0 && playMode != 3) {
            model.stopPlayback();
        }
        model.loadTimePieces(date, true);
    }

    public void disconnectStream() {
        model.disconnect();
    }

    public void resetPlaybackState() {
        model.resetState();
    }

    public boolean isSdkReady() {
        return model.isReady();
    }

    public void showDeleteCloudConfirm() {
        deleteDialog = FamilyDialogUtils.createConfirmDialog(context,
                context.getString(R.string.ipc_cloud_delete_comfirm),
                context.getString(R.string.ipc_cloud_delete_comfirm_today),
                context.getString(R.string.ipc_cloud_delete),
                context.getString(R.string.cancel),
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object arg) {
                        // Deletes the records for the model's current date, not the calendar's
                        // chosen day, and shows a progress that handleDeleteResult dismisses.
                        model.deleteRecords(model.getCurrentDate());
                        view.showProgress(context.getString(R.string.ipc_cloud_delete));
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object arg) {
                        return true;
                    }
                });
        if (deleteDialog != null) {
            // Any way the dialog closes, including after confirm, turns the time bar selection
            // mode off.
            deleteDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    view.showTimeBarSelectView(false);
                }
            });
            deleteDialog.show();
        }

    }

    /**
     * Runs the callback at once when nothing is recording. Otherwise a dialog decides: confirm
     * stops recording and calls onStop, and the other button clears the time view pieces and calls
     * onCancel.
     */
    public void confirmStopRecord(final RecordCallback callback) {
        if (model.isRecording()) {
            Dialog dialog = DialogUtil.buildDialog(context, context.getString(R.string.point_out),
                    context.getString(R.string.pps_video_shift_tip),
                    context.getString(R.string.Confirm), context.getString(R.string.cancel), "",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ViewTrackerAgent.onClick(dialog, which);
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                model.stopRecord();
                                callback.onStop();
                            } else {
                                view.clearTimeViewPieceData();
                                callback.onCancel();
                            }
                        }
                    });
            // Every dismissal also calls onCancel. A callback can therefore get onCancel after its
            // onStop, or a second onCancel, and must tolerate both.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    callback.onCancel();
                }
            });
            dialog.show();
        } else {
            callback.onStop();
        }

    }

    /**
     * Playback resumes only through the SD card status, so an unusable card shows its error
     * instead of starting the stream.
     */
    public final void resumeCurrentPlayback() {
        int sdcardStatus = model.getSdCardStatus();
        handleSdcardStatus(sdcardStatus);
    }


    /**
     * Acts only in PLAYBACK mode. A connected stream resumes; a lost connection shows an error
     * unless the device is asleep, in which case nothing is shown here.
     */
    public final void checkPlaybackConnection() {
        if (model.getPlayMode() == ICameraP2P.PLAYMODE.PLAYBACK) {
            if (model.isConnect()) {
                resumeCurrentPlayback();
            } else if (!model.isDeviceSleep()) {
                view.errorCameraPlaybackUI(R.string.ipc_errmsg_stream_connectfail);
            }
        }
    }

    /**
     * Applies whatever record days the model has cached and clears the query flag.
     */
    public final void refreshDayIndicators() {
        Map<String, List<String>> playbackDays = model.getRecordDays();
        if (calendarManager != null) {
            calendarManager.setQuery(false);
            calendarManager.addUsableDays(playbackDays);
        }
    }

    /**
     * Only arg1 0 updates the view. Unlike handleMuteMessage, this method shows nothing on failure
     * and does not check paused.
     */
    public final void handleMuteViewMessage(Message msg) {
        if (msg.arg1 == 0) {
            int status = (int) msg.obj;
            view.muteView(status);
        }
    }

    public final void handlePlaybackSpeed(Message msg) {
        if (0 == msg.arg1) {
            int playBackSpeed = model.getPlayBackSpeed();
            view.updatePlayBackSpeed(playBackSpeed);
        }
    }

    /**
     * Only statuses 4 and 5 are forwarded; other values, and any non-Integer obj, are ignored
     * here.
     */
    public final void handleSdcardState(Message msg) {
        if (msg.arg1 == 0) {
            Object status = msg.obj;
            if (status instanceof Integer) {
                int sdStatus = (int) status;
                if (sdStatus == 4 || 5 == sdStatus) {
                    handleSdcardStatus(sdStatus);
                }
            }
        }
    }

    /**
     * Statuses 1 and 3 are treated as playable. Status 4 shows the format message and 5 the
     * no-card UI. Every other value, including 0 and 2, shows the no-card text and offers the
     * format dialog.
     */
    public final void handleSdcardStatus(int status) {
        if (1 == status
                || 3 == status) {
            if (model.isConnect()) {
                view.showVideoLoading(1,
                        R.string.ipc_status_stream);
                view.allControllerBtnEnableState(false);

                TimePieceBean timePieceBean = model.getCurrentTimePiece();
                // Time pieces are reloaded when there is no current piece or the model says they
                // are not ready. Otherwise play state 3 is handled as the end of playback and any
                // other state restarts the current piece.
                if (timePieceBean == null || !model.isTimePieceReady()) {
                    model.loadTimePieces(model.getCurrentDate(), true);
                } else {
                    int mode = model.getPlayState();
                    if (mode == 3) {
                        handlePlaybackEnd();
                    } else {
                        model.setCurrentTimePiece(timePieceBean);
                        startPlaybackStream();
                    }
                }
            } else {
                // not connected yet: show the error and reconnect
                view.errorCameraPlaybackUI(R.string.ipc_errmsg_stream_connectfail);
                // The error is shown first; connectStream then replaces it with a connecting
                // indicator and disables the controls.
                connectStream();
            }

        } else if (4 == status) {
            view.errorBySdcardCameraPlaybackUI(R.string.ipc_status_sdcard_format);

        } else if (5 == status) {
            view.errorByNoSdcardCameraPlaybackUI();

        } else {
            view.errorBySdcardCameraPlaybackUI(R.string.ipc_status_nosdcard);
            view.showFormatSDCardDialog();
        }
    }

    public final void handleDeleteResult(Message msg) {
        view.dismissProgress();

        String title, message;
        // On success the day's pieces are cleared and playback stops. The calendar's chosen day is
        // then reloaded through playRecordFile, and the ruler is emptied.
        if (msg.arg1 == 0) {
            model.clearTimePieces();
            model.stopPlayback();
            view.showTimeBarSelectView(false, false);
            playRecordFile(calendarManager.getChooseDayString());
            view.updateTimerRuler(null, 0);
            title = context.getString(R.string.ipc_cloud_delete_success);
            message = context.getString(R.string.ipc_cloud_delete_complete_message);
        } else {
            title = context.getString(R.string.ipc_cloud_delete_failure);
            // On failure the dialog body is the text the model put in msg.obj.
            message = (String) msg.obj;
        }

        showErrorDialog(title, message);
    }


    public final void dismissPhotoView() {
        view.dissmissPhoto();
    }

    /**
     * Recording start disables the other controls and delete/download; failure turns them back on.
     */
    public final void showRecordFailed() {
        view.stopRecordRefresh();
        view.showToast(R.string.fail, 1);
        view.otherControllerBtnEableLiveState(true);
        view.setDeleteAndDownloadEnabled(true);
    }

    public final void showRecordingStarted() {
        view.startRecordRefresh();
        view.otherControllerBtnEableLiveState(false);
        view.setDeleteAndDownloadEnabled(false);
    }

    public final void showNoRecordsToday() {
        // model.finishDaySwitch is called only for a pending day switch, but the flag is cleared
        // either way.
        if (playbackPending) {
            model.finishDaySwitch();
        }
        playbackPending = false;
        view.hideLoading();
        view.errorBySdcardCameraPlaybackUI(R.string.ipc_playback_no_records_today);
        view.updateTimerRuler(null, 0);
    }

    public final void handleSnapshotResult(Message msg) {
        if (msg.arg1 == 0) {
            String path = (String) msg.obj;
            view.showPhoto(path, context.getResources().getString(R.string.ipc_screenshot_saved_tips_android));
        } else {
            view.showToast(R.string.fail, 1);
        }
    }

    /**
     * The model must have a current time piece, because its end time in seconds is converted to
     * milliseconds to park the cursor at the end.
     */
    public final void handlePlaybackEnd() {
        if (model.isRecording()) {
            model.stopRecord();
        }
        view.showVideoLoading(4, R.string.ipc_video_end);
        view.updatePlayUIStatus(false);
        view.otherControllerBtnEableLiveState(false);
        view.playbackOverUI();

        view.setCurrentTimeInMillisecond(model
                .getCurrentTimePiece().getEndTime() * 1000L);

    }


    public final void skipToNextTimePiece() {
        // An index of -1 shows the end of video. Here a list of 3 pieces with index 3 plays
        // nothing and shows nothing.
        int selectedIndex = model.getNextTimePieceIndex();
        if (selectedIndex != -1) {
            List<TimePieceBean> timePieceList = model.getTimePieces(model.getCurrentDate());
            if (timePieceList != null && timePieceList.size() != 0 && selectedIndex != timePieceList.size()) {

                TimePieceBean timePieceBean = timePieceList.get(selectedIndex);
                // The next piece always plays from its start time.
                timePieceBean.setPlayTime(timePieceBean.getStartTime());
                model.playTimePiece(timePieceBean);
            }
        } else {
            view.showVideoLoading(4, R.string.ipc_video_end);
        }
    }

    public final void hideTimeBarAndProgress() {
        view.showTimeBarSelectView(false);
        view.dismissProgress();
    }

    public final void handleDeviceSleepResult(Message msg) {

        // Acts only for SD card status 1, not 3. A null Result or a null payload is ignored, and
        // the payload is read as a boolean sleep flag.
        if (1 == model.getSdCardStatus()) {
            Result result = (Result) msg.obj;
            if (result == null || result.obj == null) {
                return;
            }
            boolean sleep = (boolean) result.obj;
            view.controlTimeBar(sleep);
            // A sleeping device gets the sleep error and a disconnect. An awake device that is not
            // connected is reconnected.
            if (sleep) {
                view.errorCameraPlaybackUI(R.string.ipc_errmsg_device_sleep_tip, R.string.ipc_panel_open_camera);
                model.disconnect();
            } else {
                if (!model.isConnect()) {
                    connectStream();
                }
            }
        }
    }

    public final void loadMonthDays(int year, int month) {
        Map<String, List<String>> usedPlayback = model.getRecordDays();
        // Builds a year-month key padded to two month digits: month 7 gives the year followed by
        // "07", month 11 gives the year followed by "11".
        String date = String.valueOf(year);

        if (month < 10) {
            date = date + "0" + month;
        } else {
            date = date + String.valueOf(month);
        }
        // The model is queried when the cache is empty or has no days for that month; otherwise
        // the whole cache is applied and the query flag is cleared.
        if (usedPlayback == null || usedPlayback.size() == 0) {
            model.queryRecordDays(year, month);
        } else {
            List<String> days = usedPlayback.get(date);
            if (days == null || days.size() == 0) {
                model.queryRecordDays(year, month);
            } else {
                calendarManager.setQuery(false);
                calendarManager.addUsableDays(usedPlayback);
            }
        }
    }

    /**
     * Mute results are dropped while paused is set. onResume and restartPlayMode clear it.
     */
    public final void handleMuteMessage(Message msg) {
        // While paused, both success and failure results are dropped without a toast.
        if (paused) {
            return;
        }
        if (msg.arg1 == 0) {
            int state = (int) msg.obj;
            view.muteView(state);
        } else {
            view.showToast(R.string.fail, 1);
        }
    }

    public final void loadTimeline() {
        // The day switch is finished before the emptiness check, so an empty day still clears
        // playbackPending.
        if (playbackPending) {
            model.finishDaySwitch();
            playbackPending = false;
        }
        List<TimePieceBean> timePieceList = model.getTimePieces(model.getCurrentDate());
        if (timePieceList == null || timePieceList.size() <= 0) {
            return;
        }

        TimePieceBean timePieceBean = model.getCurrentTimePiece();

        // An existing current piece is kept unchanged. Without one, the piece whose start and end
        // bounds, both inclusive, contain pendingPlayTime is used, and the first piece from its
        // start is the fallback.
        if (timePieceBean == null) {
            if (pendingPlayTime > 0) {
                // For example, with pieces 100-200 and 300-400, a pending time of 350 picks the
                // second piece and plays from 350. A time of 250 falls back to the first piece at
                // 100.
                for (TimePieceBean bean : timePieceList) {
                    if (pendingPlayTime >= bean.getStartTime()
                            && pendingPlayTime <= bean.getEndTime()) {
                        timePieceBean = bean;
                        timePieceBean.setPlayTime(pendingPlayTime);
                        break;
                    }
                }
                if (timePieceBean == null) {
                    timePieceBean = timePieceList.get(0);
                    timePieceBean.setPlayTime(timePieceBean.getStartTime());
                }
            } else {
                timePieceBean = timePieceList.get(0);
                timePieceBean.setPlayTime(timePieceBean.getStartTime());
            }
            // Reset only when a piece had to be chosen, so a pending time survives while a current
            // piece already exists.
            pendingPlayTime = 0;
        }
        model.setCurrentTimePiece(timePieceBean);
        // The ruler is positioned at the chosen piece's start in milliseconds, not at its play
        // time.
        view.updateTimerRuler(timePieceList, timePieceBean.getStartTimeInMillisecond());
        startPlaybackStream();
    }

    public final void handleVideoSnapshotResult(Message msg) {
        view.stopRecordRefresh();
        // Controls are re-enabled unless play state is 3, which handlePlaybackEnd leaves with the
        // other controls disabled.
        if (model.getPlayState() != 3) {
            view.otherControllerBtnEableLiveState(true);
            view.setDeleteAndDownloadEnabled(true);
        }
        if (msg.arg1 == 0) {
            String path = (String) msg.obj;
            view.startVideoSnapshot();
            view.showPhoto(path, context.getResources().getString(R.string.ipc_video_saved_tips_android));
        } else {
            view.showToast(R.string.ipc_errmsg_record_failed, 1);
        }
    }

    /**
     * Synchronized on the presenter, like ensureStreamActive.
     */
    public synchronized void startPlaybackStream() {
        model.startPlayback();
    }

    public final void showErrorDialog(String title, String message) {
        // The dialog has one button; the empty string is passed as the cancel text, and both
        // listeners only return true.
        FamilyDialogUtils.createConfirmDialog(context, title, message,
                context.getString(R.string.ipc_confirm_sure), "", new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object arg) {
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object arg) {
                        return true;
                    }

                });
    }

    public final void handleFormatProgress(Message msg) {
        if (msg.arg1 == 0) {
            // Reading obj through String.valueOf accepts either a number or numeric text.
            int progress = Integer.parseInt(String.valueOf(msg.obj));
            if (formatProgressView == null) {
                formatProgressView = new ProgressView(context);
                formatProgressView.create();
                formatProgressView.setTitle(context.getString(R.string.pps_formate_sd));
                formatProgressView.show();
            }
            // Progress 0-99 updates the bar and polls again after one second. For example, 40
            // calls setProgress(40, 150) and queues 1025. Exactly 100 finishes, and any other
            // value ends the run as a failure.
            if (progress >= 0 && progress < 100) {
                formatProgressView.setProgress(progress, 150);
                mHandler.sendEmptyMessageDelayed(1025, 1000);
            } else if (progress == 100) {
                formatProgressView.setProgress(progress, 150);
                formatProgressView.dismiss();
                formatProgressView = null;
                ToastUtil5.showToast(context, R.string.pps_format_succeed);
                view.showVideoLoading(4, R.string.pps_format_succeed);
            } else {
                formatProgressView.dismiss();
                formatProgressView = null;
                ToastUtil5.showToast(context, R.string.fail);
            }
        } else {
            // A failed progress query is retried after six seconds rather than one.
            mHandler.sendEmptyMessageDelayed(1025, 6000);
        }
    }

    public void toggleScreenToolbar() {
        // Toggles only in landscape and when nothing is recording; toggleToolbarVisibility has no
        // such checks.
        if (!isPortrait && !model.isRecording()) {
            view.screenToolBarShow(!view.isScreenOperatorVisible());
        }
    }


    public void toggleToolbarVisibility() {
        view.screenToolBarShow(!view.isScreenOperatorVisible());
    }

    public String getSelectedDayString() {
        return calendarManager.getChooseDayString2();
    }

    public boolean isPlaybackPaused() {
        return model.isPaused();
    }

    public boolean isPortrait() {
        return isPortrait;
    }

    public void reconnectOrResume() {
        // A sleeping device is woken; otherwise the full onResume path runs, which also clears
        // paused.
        if (model.isDeviceSleep()) {
            awakeDevice();
        } else {
            onResume();
        }
    }

    public final void handlePlaybackTimeChanged(int currentTimeInMS) {
        // Skips to the next piece only on an exact match with the current piece's end time, and
        // needs a non-null current piece.
        if (currentTimeInMS == model.getCurrentTimePiece()
                .getEndTime()) {
            skipToNextTimePiece();
        }
    }

    public final void handleTimerSync(Message msg) {
        // Loading is hidden and the time bar unlocked whatever the result.
        view.hideLoading();
        view.controlTimeBar(false);
        if (msg.arg1 == 0) {
            // While recording, the playback UI and play button are left as they are.
            if (!model.isRecording()) {
                view.showCameraPlaybackUI();
                boolean needShowPlayButton = model.getPlayState() == 1;
                view.updatePlayUIStatus(needShowPlayButton);
            }
            List<TimePieceBean> timePieceList = model.getTimePieces(model.getCurrentDate());
            TimePieceBean timePieceBean = model.getCurrentTimePiece();
            // The ruler is updated only when both the day's pieces and a current piece exist,
            // positioned at that piece's start.
            if (timePieceList == null || timePieceBean == null) {
                return;
            }
            long min = timePieceBean.getStartTimeInMillisecond();
            view.updateTimerRuler(model.getTimePieces(model.getCurrentDate()), min);
        } else {
            // A failed stream also stops any recording before the error is shown.
            if (model.isRecording()) {
                model.stopRecord();
            }
            view.errorCameraPlaybackUI(R.string.ipc_status_stream_failed);
        }
    }

    public final void handleDataLoadFailed() {
        // Same cleanup as showNoRecordsToday, but the error offers a retry.
        if (playbackPending) {
            model.finishDaySwitch();
        }
        playbackPending = false;
        view.hideLoading();
        view.errorCameraPlaybackUI(R.string.ipc_errormsg_data_load_failed, R.string.ipc_panel_monitor_retry);
        view.updateTimerRuler(null, 0);
    }


    public final void handleTimeUpdate(Message msg) {
        // Updates are ignored unless the model is playing.
        if (!model.isPlaying()) {
            return;
        }
        // obj must be a boxed long in seconds; the cursor gets it in milliseconds.
        long time = (long) msg.obj;
        view.setCurrentTimeInMillisecond(time * 1000);
        TimePieceBean playPiece = model.getCurrentTimePiece();
        if (playPiece == null) {
            return;
        }
        // Before the end, the time is stored as the piece's play time; at or past the end,
        // playback moves on. For example, with end 400, time 399 stores 399 and time 400 skips.
        if (time < playPiece.getEndTime()) {
            playPiece.setPlayTime((int) time);
        } else {
            skipToNextTimePiece();
        }

    }

    public void setPendingDisconnect(boolean pendingDisconnect) {
        this.pendingDisconnect = pendingDisconnect;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // Any orientation other than portrait, including undefined, counts as landscape.
        isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        view.screenViewConfigurationChanged(isPortrait);
    }

    public void confirmDownloadRange(long startPos, long endPos) {
        int start = (int) startPos;
        int end = (int) endPos;
        List<TimePieceBean> list = model.getTimePieces(model.getCurrentDate());
        List<TimePieceBean> selectList = new ArrayList<>();
        // A piece is selected when its start or its end falls inside the range; the third test is
        // already covered by the first. A piece that spans the whole range with both ends outside
        // is not selected.
        for (int i = 0; i < list.size(); i++) {
            TimePieceBean bean = list.get(i);
            if ((bean.getStartTime() >= startPos && bean.getStartTime() <= endPos) ||
                    (bean.getEndTime() >= startPos && bean.getEndTime() <= endPos) ||
                    (bean.getStartTime() >= startPos && bean.getEndTime() <= endPos)) {
                selectList.add(bean);
            }
        }
        // The range is narrowed to the data: start is raised to the first selected piece's start
        // and end lowered to the last one's end, in list order. For example, with pieces 100-200
        // and 300-400, a range of 50-450 becomes 100-400, while 150-350 stays as it is.
        if (selectList.size() > 0) {
            if (start < selectList.get(0).getStartTime()) {
                start = selectList.get(0).getStartTime();
            }
            if (end > selectList.get(selectList.size() - 1).getEndTime()) {
                end = selectList.get(selectList.size() - 1).getEndTime();
            }
        }

        final int startTime = start;
        final int endTime = end;
        downloadDialog = FamilyDialogUtils.createConfirmDialog(context,
                context.getString(R.string.ipc_cloud_download_start),
                context.getString(R.string.ipc_cloud_download_start_body),
                context.getString(R.string.Confirm),
                context.getString(R.string.cancel),
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object arg) {
                        // Without storage permission the dialog still closes, but no download
                        // starts.
                        if (!PermissionHelper.requestPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10, R.string.pps_open_storage)) {
                            return true;
                        }
                        view.showDownloadProgress(0);
                        model.downloadRange(startTime, endTime);
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object arg) {
                        view.showTimeBarSelectView(false);
                        return true;
                    }
                });
        downloadDialog.show();
    }

    public void stopPlaybackStream() {
        model.pausePlayback();
    }

    public void resumePlayback() {
        model.resumePlayback();
    }

    public void playTimePiece(TimePieceBean bean) {
        // The loading indicator is shown before the connection check, and the error replaces it
        // when there is no connection.
        view.showVideoLoading(1, R.string.ipc_status_stream);
        if (model.isConnect()) {
            if (bean != null) {
                view.allControllerBtnEnableState(false);
                model.playTimePiece(bean);
            }
        } else {
            view.errorCameraPlaybackUI(R.string.ipc_errmsg_stream_connectfail);
        }
    }

    public final void handleDownloadProgress(Message msg) {
        // obj must be a boxed Integer.
        int progress = (int) msg.obj;
        view.showDownloadProgress(progress);
    }

    public final void handleDownloadStart(Message msg) {
        if (msg.arg1 == 0) {
            view.showDownloadStart();
        } else {
            int errCode = (int) msg.obj;
            // Error code -20002 selects the cant-found-video message; any other code selects the
            // network message.
            FamilyDialogUtils.createConfirmDialog(context,
                    context.getString(R.string.ipc_cloud_download_failed),
                    errCode == -20002 ? context.getString(R.string.ipc_errmsg_cdf_cant_found_video) : context.getString(R.string.ipc_errmsg_cdf_network),
                    context.getString(R.string.ipc_confirm_sure),
                    "",
                    false,
                    new BooleanConfirmAndCancelListener() {
                        @Override
                        public boolean onConfirm(Object arg) {
                            return true;
                        }

                        @Override
                        public boolean onCancel(Object arg) {
                            return true;
                        }
                    });
        }
    }

    public final void handleDownloadComplete(Message msg) {
        view.dismissProgress();
        if (msg.arg1 == 0) {
            // On success, confirm opens the local video and photo screen for this device with the
            // current camera theme, and the time bar selection mode is turned off.
            Dialog dialog = FamilyDialogUtils.createConfirmDialog(context,
                    context.getString(R.string.ipc_cloud_download_complete),
                    context.getString(R.string.ipc_cloud_download_complete_body),
                    context.getString(R.string.ipc_cloud_download_check_now),
                    context.getString(R.string.cancel),
                    new BooleanConfirmAndCancelListener() {
                        @Override
                        public boolean onConfirm(Object arg) {
                            DeviceNavigator.openLocalVideoPhoto(context, devId, CameraThemeManager.getCurrentTheme());
                            return true;
                        }

                        @Override
                        public boolean onCancel(Object arg) {
                            return true;
                        }
                    });
            dialog.show();
            view.showTimeBarSelectView(false);
        } else {
            int errCode = (int) msg.obj;
            // Failure uses the same code-to-message choice as handleDownloadStart.
            FamilyDialogUtils.createConfirmDialog(context,
                    context.getString(R.string.ipc_cloud_download_failed),
                    errCode == -20002 ? context.getString(R.string.ipc_errmsg_cdf_cant_found_video) : context.getString(R.string.ipc_errmsg_cdf_network),
                    context.getString(R.string.ipc_confirm_sure),
                    "",
                    false,
                    new BooleanConfirmAndCancelListener() {
                        @Override
                        public boolean onConfirm(Object arg) {
                            return true;
                        }

                        @Override
                        public boolean onCancel(Object arg) {
                            return true;
                        }
                    });
        }
    }


}
