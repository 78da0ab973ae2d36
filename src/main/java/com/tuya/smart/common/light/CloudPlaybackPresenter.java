/*
 * Connects a cloud-playback screen's view interface to a cloud-storage model: user actions such as
 * picking a day, a time piece or a range, toggling play, recording, snapshots, deletion and
 * download are forwarded to the model, and the model reports back through Handler messages that
 * handleMessage routes to one handler per code. The model is built with the presenter's mHandler,
 * so each model result arrives later as a message rather than as a return value. The usual flow
 * runs from onDayDataLoaded choosing a day, to loadDay starting the timeline and time-range loads,
 * to onTimePieceLoaded and onTimeRangeLoaded filling the ruler and list, and then to playback
 * messages driving the loading state and buttons. The selected day and current timestamp live in
 * the model and are read by several methods; errorCode, the orientation flag and the two dialogs
 * are the presenter's own shared state.
 */
package com.tuya.smart.common.light;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Message;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.base.bean.CloudDayBean;
import com.tuya.smart.camera.base.bean.TimeRangeBean;
import com.tuya.smart.camera.base.callback.RecordCallback;
import com.tuya.smart.camera.uiview.bean.TimePieceBean;
import com.tuya.smart.ipc.cloud.panel.R;
import com.tuya.smart.ipc.cloud.panel.model.ICameraCloudModel;
import com.tuya.smart.ipc.cloud.panel.view.ICameraCloudView;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.List;

/**
 * Most public methods are thin pass-throughs to the model; the logic is in choosing which day or
 * time to play and in turning each message's arg1 into a view state, where 0 means success in
 * every handler that checks it.
 */
public class CloudPlaybackPresenter extends BasePresenter {

    public Context context;

    public String devId;

    /**
     * Starts true and changes only in onConfigurationChanged, so it reads as portrait until the
     * first configuration change arrives.
     */
    public boolean portrait = true;
    public ICameraCloudModel model;
    public ICameraCloudView view;

    /**
     * Holds the last 10010 or 10011 cloud error seen by onCloudErrorResult; it stays 0, the int
     * default, until then, and onDeleteResult passes it to loadCloudMediaCount.
     */
    public int errorCode;

    /**
     * Kept in a field so onPause can dismiss it; each showDeleteDialog call replaces the
     * reference.
     */
    public Dialog deleteDialog;

    /**
     * Like deleteDialog, this is only held so onPause can dismiss an open download prompt.
     */
    public Dialog downloadDialog;
    /**
     * One-shot flag read in onStreamStarted: when it is true at the next successful stream start,
     * the stream is stopped right away and the flag is cleared.
     */
    public boolean isNeedStopStream = false;

    /**
     * Reads the list the model already holds; it is filled in the background after
     * updateRecordRange and is announced by the message that onTimeRangeLoaded handles.
     */
    public List<TimeRangeBean> getTimeRanges() {
        return model.getTimeRangeList();
    }

    public CloudPlaybackPresenter(Context context, String devId, ICameraCloudView view) {
        super(context);
        this.view = view;
        this.context = context;
        this.devId = devId;
        // The model gets mHandler from BasePresenter, which is how its async results reach
        // handleMessage on this presenter.
        model = new CameraCloudModelImpl(context, devId, mHandler);
    }

    public boolean isPortrait() {
        return portrait;
    }

    /**
     * The model and view are called only when PermissionHelper.requestPermission returns true for
     * storage write, so a snapshot is skipped when the permission request does not succeed.
     */
    public void takeSnapshot() {
        if (PermissionHelper.requestPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10, R.string.pps_open_storage)) {
            model.takeSnapshot();
            view.startSnapshot();
        }
    }

    /**
     * Resumes only when the model is not already playing, a time piece has been chosen, and the
     * play status is not 5; any one failing check leaves playback as it is.
     */
    public void resumePlayCloudSate() {
        if (!model.isCloudPlayingState()) {
            if (model.getCurrentTimePiece() != null) {
                if (5 != model.getPlayStatus()) {
                    model.resumePlayCloudVideo();
                }
            }
        }
    }

    /**
     * Flips the toolbar to the opposite of its current visibility; onScreenTap does the same, but
     * only in landscape while not recording.
     */
    public void toggleToolBar() {
        view.screenToolBarShow(!view.isScreenOperatorVisible());
    }

    public void stopStream() {
        model.stopPlayCloudVideo();
    }

    public void pauseStream() {
        model.pausePlayCloudVideo();
    }

    /**
     * Pauses playback while the player is playing (status 3), otherwise resumes it.
     */
    public void togglePlay() {
        if (model.getPlayStatus() == 3) {
            model.setPausePlayback(true);
        } else {
            model.resumePlayCloudVideo();
        }
    }

    /**
     * Under the same storage-permission gate as takeSnapshot, stops recording when the model
     * reports recording and starts it otherwise.
     */
    public void toggleRecord() {
        if (PermissionHelper.requestPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10, R.string.pps_open_storage)) {
            if (model.isRecording()) {
                model.stopRecordLocal();
            } else {
                model.startRecordLocal();
            }
        }
    }

    /**
     * When nothing is recording, onStop runs at once with no dialog. Otherwise the dialog's
     * dismiss listener also calls onContinue unless the stop was confirmed.
     */
    public void stopRecordWithConfirm(final RecordCallback callback) {
        if (model.isRecording()) {
            // A one-element array lets the anonymous listeners share a mutable flag, since
            // captured locals must be effectively final; onConfirm sets it before the dialog's
            // dismiss listener reads it.
            final boolean[] stopConfirmed = {false};
            Dialog stopDialog = FamilyDialogUtils.createConfirmAndCancelDialog(context, context.getString(R.string.point_out), context.getString(R.string.pps_video_shift_tip),
                    context.getString(R.string.Confirm), context.getString(R.string.cancel), new BooleanConfirmAndCancelListener() {
                        @Override
                        public boolean onCancel(Object o) {
                            view.clearTimeViewPieceData();
                            callback.onContinue();
                            return true;
                        }

                        @Override
                        public boolean onConfirm(Object o) {
                            stopConfirmed[0] = true;
                            model.stopRecordLocal();
                            callback.onStop();
                            return true;
                        }
                    });
            stopDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (!stopConfirmed[0]) {
                        callback.onContinue();
                    }
                }
            });
            stopDialog.show();
        } else {
            callback.onStop();
        }
    }

    /**
     * Posts a delayed 2096 message, whose delay is in milliseconds, and handleMessage answers it
     * by hiding the photo preview; calling this twice queues two messages, and cancelPhotoDismiss
     * removes every pending one.
     */
    public void schedulePhotoDismiss(int delay) {
        mHandler.sendEmptyMessageDelayed(2096, delay);
    }

    public void cancelPhotoDismiss() {
        mHandler.removeMessages(2096);
    }

    /**
     * Hands the given view object to the model's generateCloudView; the parameter shadows the view
     * field inside this method.
     */
    public void setPlaybackPosition(Object view) {
        model.generateCloudView(view);
    }

    /**
     * With a null piece, playback resumes from the model's current timestamp when it lies in the
     * selected day, and otherwise the whole day is reloaded. With a piece, it plays from the
     * piece's play time, falling back to its start time, up to its end time.
     */
    public void onTimePieceSelected(TimePieceBean p) {
        if (p == null) {
            view.showVideoLoading(1, R.string.ipc_status_stream);
            view.allControllerBtnEnableState(false);
            int time = (int) model.getCurrentTimestamp();
            // A timestamp of 0 or less, such as the -1 that onDaySelected stores, or one outside
            // the selected day, means there is no usable position, so loadDay starts the day over
            // instead.
            if (time > 0 && isTimeInCurrentDay(time)) {
                model.playCloudData(time, 0, false);
            } else {
                loadDay(model.getSelectedDay());
            }
        } else {
            // A play time of 0 means the piece was never played, so a piece with start 5000 and
            // play time 0 plays from 5000, while a play time of 5300 resumes at 5300.
            int time = p.getPlayTime() == 0 ? p.getStartTime() : p.getPlayTime();
            if (isTimeInCurrentDay(time)) {
                view.showVideoLoading(1, R.string.ipc_status_stream);
                view.allControllerBtnEnableState(false);
                model.playCloudData(time, p.getEndTime(), false);
            } else {
                // For a piece outside the selected day nothing is played; the ruler is cleared and
                // moved back to the current timestamp, which is multiplied by 1000 because the
                // ruler takes milliseconds and the model stores seconds.
                view.clearTimeViewPieceData();
                view.updateTimerRulerCurrentTime(model.getCurrentTimestamp() * 1000L);
            }
        }
    }

    /**
     * Both bounds are inclusive, and with no selected day every time is treated as outside, so
     * callers fall back to reloading or to -1.
     */
    public final boolean isTimeInCurrentDay(int time) {
        CloudDayBean daybean = model.getSelectedDay();
        return daybean != null && (time >= daybean.getCurrentStartDayTime() && time <= daybean.getCurrentDayEndTime());
    }

    public String getSelectedRangeKey() {
        return model.getEncryptKey();
    }

    /**
     * Unlike time-piece selection, this passes true as the third argument to playCloudData and
     * takes no day-range check.
     */
    public void playTimeRange(TimeRangeBean r) {
        view.showVideoLoading(1, R.string.ipc_status_stream);
        view.allControllerBtnEnableState(false);
        model.playCloudData(r.getStartTime(), r.getEndTime(), true);

    }

    /**
     * Opens the delete confirmation covering the whole selected day, using its day-body text; with
     * no day selected nothing is shown.
     */
    public void reloadCurrentDay() {
        CloudDayBean day = model.getSelectedDay();
        if (day != null) {
            showDeleteDialog(day.getCurrentStartDayTime(), day.getCurrentDayEndTime(), true);
        }
    }

    public void showDeleteConfirm(long startTime, long endTime) {
        showDeleteDialog(startTime, endTime, false);
    }

    /**
     * isCurrentDay only selects which body text the dialog shows; both variants run the same
     * confirm action over the given start and end.
     */
    public final void showDeleteDialog(final long startTime, final long endTime, boolean isCurrentDay) {
        String title = context.getString(R.string.ipc_cloud_delete_comfirm);
        String comfirmBody = isCurrentDay ? context.getString(R.string.ipc_cloud_delete_comfirm_today) :
                context.getString(R.string.ipc_cloud_delete_comfirm_selected);
        // Confirming calls queryCloudData for the range and shows a progress view; the outcome
        // arrives later as a message, and onDeleteResult or onDeleteProgressDone dismisses the
        // progress.
        deleteDialog = FamilyDialogUtils.createConfirmAndCancelDialog(context,
                title,
                comfirmBody,
                context.getString(R.string.ipc_cloud_delete),
                context.getString(R.string.cancel),
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object data) {
                        model.queryCloudData(startTime, endTime);
                        view.showProgress(context.getString(R.string.ipc_cloud_delete));
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object data) {
                        return true;
                    }
                });
        // The null check guards against the dialog utility returning no dialog; when it does,
        // nothing is shown and no dismiss listener is set.
        if (deleteDialog != null) {
            deleteDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The time-bar selection is hidden on every dismissal, whether the user
                    // confirmed or cancelled.
                    view.showTimeBarSelectView(false);
                }
            });

            deleteDialog.show();
        }
    }

    public void onDaySelected(CloudDayBean day) {
        // A day change is ignored outright while the play status is 1 or a download is running, so
        // neither the view nor the selected day changes; otherwise playback is stopped before the
        // switch.
        if (model.getPlayStatus() == 1
                || model.isDownloadingState()) {
            return;
        } else {
            model.stopPlayCloudVideo();
        }

        view.updateSelectDayView(day);
        // Stores -1 as the current timestamp and clears the time piece, so a later
        // onTimePieceSelected with no piece reloads the day instead of seeking to a time from the
        // previous day.
        setDisplayMode(-1);
        model.setCurrentTimePiece(null);
        loadDay(day);
    }

    public int getPlaybackState() {
        return model.getPlayStatus();
    }

    public boolean isRecording() {
        return model != null && model.isRecording();
    }

    /**
     * Routes each message code to its handler; codes without a case fall through to the default,
     * and every message, handled or not, is passed on to the base class, whose result is returned.
     */
    @Override
    public boolean handleMessage(android.os.Message msg) {
        switch (msg.what) {
            case 2072:
                onDayDataLoaded(msg);
                break;
            case 2073:
                onTimeRangeLoaded(msg);
                break;
            case 2074:
                onTimePieceLoaded(msg);
                break;
            case 2019:
                onRecordStarted();
                break;
            case 2018:
                onRecordFailed();
                break;
            case 2020:
                onVideoRecordResult(msg);
                break;
            case 2017:
                onScreenshotResult(msg);
                break;
            case 2096:
                dismissPhotoView();
                break;
            case 2075:
                seekToCurrentTime();
                break;
            case 2076:
                onStreamStarted(msg);
                break;
            case 2077:
                onVideoPauseMessage(msg);
                break;
            case 2078:
                onVideoResumed(msg);
                break;
            case 2079:
                onStreamEnded(msg);
                break;
            case 2080:
                onPlaybackTimeUpdate(msg);
                break;
            case 2210:
                onDeleteResult(msg);
                break;
            case 7105:
                view.disMissCloudTip();
                break;
            case 2100:
                onCloudErrorResult(msg);
                break;
            case 2200:
                onDownloadResult(msg);
                break;
            case 2202:
                onDownloadComplete(msg);
                break;
            case 2203:
                onDeleteProgressDone(msg);
                break;
            case 2201:
                onDownloadProgress(msg);
                break;
            case 2024:
                onMuteResult(msg);
                break;
            case 2092:
                onShareResult(msg);
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * msg.obj must be an Integer, since the cast unboxes it; the value is forwarded to
     * showNoCloudDataView before the day list is examined.
     */
    public final void onDayDataLoaded(Message msg) {
        int returnErrorCode = (int) msg.obj;
        view.showNoCloudDataView(returnErrorCode);

        List<CloudDayBean> days = getDayBeans();

        if (days != null && days.size() > 0) {
            // Defaults to the last day in the list and is replaced by the day matching the current
            // playback time. With three days and a play time that formats to the date of the
            // second day in the device's time zone, index 1 is chosen; with no match, or a
            // timestamp of 0 or less, index 2 is.
            int currentIndex = days.size() - 1;

            long playTime = model.getCurrentTimestamp();
            if (playTime > 0) {
                // playTime is in seconds, so it is multiplied by 1000 for the formatter and
                // formatted in the device's time zone, not the phone's, to match the day labels.
                String playDay = DateFormatUtils.formatDate(playTime * 1000, "yyyy-MM-dd", TimeFormatUtil.getDeviceTimeZone(context, devId));
                for (int i = 0; i < days.size(); i++) {
                    if (days.get(i).getUploadDay().equals(playDay)) {
                        currentIndex = i;
                        break;
                    }
                }
            }

            // The chosen day is stored in the model before the list view and time bar are
            // refreshed, since those read the selection back from the model.
            model.setSelectedDay(days.get(currentIndex));
            view.updateDayListView();
            view.setSelectDayView(currentIndex);
            resetTimeBar();
            loadDay(days.get(currentIndex));
        }
    }

    public final void resetTimeBar() {
        model.createCloudDevice();
    }

    /**
     * Despite the name, the argument becomes the model's current timestamp; onDaySelected passes
     * -1 to clear it.
     */
    public void setDisplayMode(int i) {
        model.setCurrentTimestamp(i);
    }

    public void stopRecordingIfActive() {
        if (model.isRecording()) {
            model.stopRecordLocal();
        }
    }

    /**
     * Unless the play status is 4 or 5, this turns off the model's pause-playback flag and unmutes
     * the cloud audio.
     */
    public void stopPlayback() {
        if (model.getPlayStatus() != 4
                && model.getPlayStatus() != 5) {
            model.setPausePlayback(false);
            model.unmuteCloud();
        }
    }

    /**
     * A null day is ignored. Otherwise any recording is stopped first, the view is put into a
     * loading state with the controls disabled, and the timeline and time-range loads are started
     * for the day.
     */
    public void loadDay(CloudDayBean day) {
        if (day == null) {
            return;
        }

        if (model.isRecording()) {
            model.stopRecordLocal();
        }


        view.showVideoLoading(1, R.string.ipc_status_stream);
        view.allControllerBtnEnableState(false);
        view.initCloudTimerBar(day);
        model.setSelectedDay(day);
        // The timeline request ends one second before the day's end, but the range request below
        // uses the end as is. For a day spanning 1000 to 87400, the timeline asks for
        // "1000".."87399" and the ranges for "1000".."87400".
        setDownloadPaths(String.valueOf(day.getCurrentStartDayTime()), String.valueOf(day.getCurrentDayEndTime() - 1));
        updateRecordRange(String.valueOf(day.getCurrentStartDayTime()), String.valueOf(day.getCurrentDayEndTime()));
        view.updateDayListView();
    }


    /**
     * Despite its name, this only starts the model's timeline load for the given bounds; the
     * result comes back as a message.
     */
    public final void setDownloadPaths(String startTime, String endTime) {
        model.loadCloudTimeLine(startTime, endTime);
    }

    /**
     * After 6000 ms the pending 7105 message makes handleMessage call disMissCloudTip; onDestroy
     * clears it if it is still queued.
     */
    public void scheduleCloudTipDismiss() {
        mHandler.sendEmptyMessageDelayed(7105, 6000);
    }

    public final void updateRecordRange(String startTime, String endTime) {
        model.loadTimeRange(startTime, endTime);
    }

    /**
     * Tears down what should not outlive the visible screen: local recording is stopped and both
     * dialogs are dismissed if they were ever created.
     */
    public void onPause() {
        model.onPause();
        if (model.isRecording()) {
            model.stopRecordLocal();
        }
        if (downloadDialog != null) {
            downloadDialog.dismiss();
        }
        if (deleteDialog != null) {
            deleteDialog.dismiss();
        }
        // When isPlayingRecording reports true, the cloud download is stopped; otherwise the
        // time-bar selection and any progress view are hidden.
        if (model.isPlayingRecording()) {
            stopCloudDataDownload();
        } else {
            view.showTimeBarSelectView(false, false);
            view.dismissProgress();
        }
    }

    /**
     * Applies the same resume checks as resumePlayCloudSate, after the model's own onResume.
     */
    public void onResume() {
        model.onResume();
        if (!model.isCloudPlayingState()) {
            if (model.getCurrentTimePiece() != null) {
                if (5 != model.getPlayStatus()) {
                    model.resumePlayCloudVideo();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        model.pausePlayCloudVideo();
        model.onDestroy();
        // Passing null removes every pending callback and message, including delayed photo and
        // cloud-tip dismissals, so none of them reaches the view after destruction.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Confirming starts the download only when the storage permission request returns true,
     * showing progress at 0 first; further progress and the result then arrive as messages.
     * Cancelling hides the time-bar selection.
     */
    public void showDownloadDialog(final long startTime, final long endTime) {
        downloadDialog = FamilyDialogUtils.createConfirmAndCancelDialog(context, context.getString(R.string.ipc_cloud_download_start),
                context.getString(R.string.ipc_cloud_download_start_body),
                context.getString(R.string.Confirm),
                context.getString(R.string.cancel),
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object data) {
                        if (PermissionHelper.requestPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10, R.string.pps_open_storage)) {
                            view.showDownloadProgress(0);
                            model.startCloudDataDownload(startTime, endTime);
                        }
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object data) {
                        view.showTimeBarSelectView(false);
                        return true;
                    }
                });
        downloadDialog.show();
    }

    public void stopCloudDataDownload() {
        model.stopCloudDataDownload();
    }

    public List<CloudDayBean> getDayBeans() {
        return model.getCloudDayList();
    }

    public int getSdkProvider() {
        return model.getSdkProvider();
    }

    /**
     * arg1 0 means the screenshot was saved and obj carries its path, which is shown with the
     * saved tip; any other value shows a failure toast.
     */
    public final void onScreenshotResult(Message msg) {
        if (0 == msg.arg1) {
            String path = (String) msg.obj;
            view.showPhoto(path, context.getResources().getString(R.string.ipc_screenshot_saved_tips_android));
        } else {
            view.showToast(R.string.fail, 1);
        }
    }

    /**
     * Only a 0 arg1 pauses the video view; a failed pause leaves the view as it was.
     */
    public final void onVideoPauseMessage(Message msg) {
        if (0 == msg.arg1) {
            view.videoOnPause();
        }
    }

    /**
     * Every resume message, whatever its arg1, updates the view and then calls muteCloud on the
     * model.
     */
    public final void onVideoResumed(Message msg) {
        view.videoOnResume();
        model.muteCloud();
    }

    /**
     * A clean end shows the end-of-video state and a failure shows the stream-failed state; in
     * both cases any local recording is stopped, since the stream feeding it has ended.
     */
    public final void onStreamEnded(Message msg) {
        if (0 == msg.arg1) {
            view.errorCameraCloudLiveUI(R.string.ipc_video_end);
        } else {
            view.showVideoLoading(3, R.string.ipc_status_cloudstorage_stream_failed);
            view.allControllerBtnEnableState(false);
        }
        if (model.isRecording()) {
            model.stopRecordLocal();
        }
    }

    public final void onPlaybackTimeUpdate(Message msg) {
        if (0 == msg.arg1) {
            long time = NumberParser.parseLong(msg.obj);
            // msg.obj is a time in seconds, parsed by NumberParser and scaled to milliseconds for
            // the ruler, so 1700 becomes 1700000.
            view.updateTimerRulerCurrentTime(time * 1000);
        } else {
            view.showVideoLoading(3, R.string.ipc_status_cloudstorage_stream_failed);
            view.allControllerBtnEnableState(false);
        }
    }

    /**
     * Three outcomes: 0 fills the range list with the key from getSelectedRangeKey, 1 shows the
     * stream-failed state, and any other value shows the empty-range view; both of the last two
     * disable the controls.
     */
    public final void onTimeRangeLoaded(Message msg) {
        if (0 == msg.arg1) {
            view.updateTimeRangeListView(model.getTimeRangeList(), getSelectedRangeKey());
        } else if (1 == msg.arg1) {
            view.showVideoLoading(3, R.string.ipc_status_stream_failed);
            view.allControllerBtnEnableState(false);
        } else {
            view.showTimeRangNull();
            view.allControllerBtnEnableState(false);
        }
    }

    /**
     * On success with no piece in obj, the day has no playable data, so the ruler is drawn at 0
     * with the controls disabled; with a piece, the ruler is positioned at that piece's start in
     * milliseconds.
     */
    public final void onTimePieceLoaded(Message msg) {
        if (0 == msg.arg1) {
            Object o = msg.obj;
            if (o == null) {
                view.showVideoLoading(4, R.string.ipc_cloudstorage_no_data);
                view.allControllerBtnEnableState(false);
                view.updateTimerRuler(model.getTimePieceList(), 0L);
            } else {
                TimePieceBean p = (TimePieceBean) o;
                view.updateTimerRuler(model.getTimePieceList(), p.getStartTimeInMillisecond());
            }
        } else {
            view.showVideoLoading(3, R.string.ipc_status_stream_failed);
            view.allControllerBtnEnableState(false);
        }
    }

    /**
     * Success is the only path in this class that re-enables all controller buttons after the
     * loading states set elsewhere.
     */
    public final void onStreamStarted(Message msg) {
        if (0 == msg.arg1) {
            view.showVideoLoading(2, R.string.ipc_status_stream);
            view.videoOnResume();
            view.allControllerBtnEnableState(true);
            // The stream is allowed to start before stopping, so the view leaves its loading state
            // first and then stops.
            if (isNeedStopStream) {
                stopStream();
                isNeedStopStream = false;
            }
        } else {
            view.videoOnPause();
            view.showVideoLoading(3, R.string.ipc_status_stream_failed);
            view.allControllerBtnEnableState(false);
        }
    }

    /**
     * The progress view shown by the delete dialog is dismissed first, whatever the outcome. On
     * failure, msg.obj is used directly as the dialog message and must be a String.
     */
    public final void onDeleteResult(Message msg) {
        view.dismissProgress();
        String title;
        String mes;
        if (0 == msg.arg1) {
            model.stopPlayCloudVideo();
            view.showTimeBarSelectView(false, false);
            // Success stops playback and reloads the media count with the stored errorCode, which
            // is 0 unless onCloudErrorResult recorded 10010 or 10011 earlier.
            model.loadCloudMediaCount(errorCode);
            title = context.getString(R.string.ipc_cloud_delete_success);
            mes = context.getString(R.string.ipc_cloud_delete_complete_message);
        } else {
            title = context.getString(R.string.ipc_cloud_delete_failure);
            mes = (String) msg.obj;
        }

        FamilyDialogUtils.showConfirmDialog(context, title,
                mes,
                context.getString(R.string.ipc_confirm_sure), null);
    }

    public final void onDownloadResult(Message msg) {
        if (0 == msg.arg1) {
            view.showDownloadStart();
        } else {
            int code = (int) msg.obj;
            // Error code -20002 selects one resource string and every other code selects the
            // network message; the same choice is repeated in onDownloadComplete.
            int problem = code == -20002 ? R.string.ipc_errmsg_cdf_cant_found_video : R.string.ipc_errmsg_cdf_network;
            FamilyDialogUtils.showConfirmDialog(context, context.getString(R.string.ipc_cloud_download_failed), context.getString(problem),
                    context.getString(R.string.ipc_confirm_sure), null);

        }
    }

    /**
     * On success, obj is a String URL that is opened through PanelRouter with the application
     * context; on failure a no-network toast is shown.
     */
    public final void onShareResult(Message msg) {
        if (0 == msg.arg1) {
            String downloadUrl = (String) msg.obj;
            PanelRouter.openWebUrl(AppInfoUtils.getContext(), downloadUrl);
        } else {
            ToastUtils.showToast(context, context.getString(R.string.voice_nonetwork));
        }
    }

    /**
     * On success the view's progress is dismissed and a dialog offers to open the device's local
     * video and photo list; on failure msg.obj must be an Integer error code.
     */
    public final void onDownloadComplete(Message msg) {
        view.dismissProgress();
        if (0 == msg.arg1) {
            FamilyDialogUtils.createConfirmAndCancelDialog(context, context.getString(R.string.ipc_cloud_download_complete),
                    context.getString(R.string.ipc_cloud_download_complete_body),
                    context.getString(R.string.ipc_cloud_download_check_now),
                    context.getString(R.string.cancel),
                    new BooleanConfirmAndCancelListener() {
                        @Override
                        public boolean onConfirm(Object data) {
                            DeviceNavigator.openLocalVideoPhoto(context, devId, CameraThemeManager.getCurrentTheme());
                            return true;
                        }

                        @Override
                        public boolean onCancel(Object data) {
                            return true;
                        }
                    }

            ).show();
            view.showTimeBarSelectView(false);
        } else {
            int code = (int) msg.obj;
            int problem = code == -20002 ? R.string.ipc_errmsg_cdf_cant_found_video : R.string.ipc_errmsg_cdf_network;
            FamilyDialogUtils.showConfirmDialog(context, context.getString(R.string.ipc_cloud_download_failed), context.getString(problem),
                    context.getString(R.string.ipc_confirm_sure), null);
        }
    }

    /**
     * Hides the time-bar selection and the progress view without checking the message content.
     */
    public final void onDeleteProgressDone(Message msg) {
        view.showTimeBarSelectView(false);
        view.dismissProgress();
    }

    /**
     * msg.obj must be an Integer progress value, which is passed straight to the view.
     */
    public final void onDownloadProgress(Message msg) {
        int progress = (int) msg.obj;
        view.showDownloadProgress(progress);
    }

    /**
     * Codes 10010 and 10011 trigger a media count reload instead of the no-data view; every other
     * code goes to showNoCloudDataView. msg.obj must be an Integer.
     */
    public final void onCloudErrorResult(Message msg) {
        int error = (int) msg.obj;
        // 10010 and 10011 are remembered and reloaded after a successful delete
        if (error == 10010 || error == 10011) {
            errorCode = error;
            model.loadCloudMediaCount(error);
        } else {
            view.showNoCloudDataView(error);
        }
    }

    /**
     * The mute state is applied only on success with a non-null obj, which must then be an
     * Integer; a failure shows a toast.
     */
    public final void onMuteResult(Message message) {
        if (0 == message.arg1) {
            Object o = message.obj;
            if (o != null) {
                int mute = (int) o;
                view.muteView(mute);
            }
        } else {
            view.showToast(R.string.fail, 1);
        }
    }

    /**
     * While recording, the other controller buttons are disabled; onRecordFailed and
     * onVideoRecordResult are the paths that turn them back on.
     */
    public final void onRecordStarted() {
        view.startRecordRefresh();
        view.otherControllerBtnEableState(false);
    }

    public final void onRecordFailed() {
        view.stopRecordRefresh();
        view.showToast(R.string.fail, 1);
        view.otherControllerBtnEableState(true);
    }

    public final void onVideoRecordResult(Message msg) {
        view.stopRecordRefresh();
        // Buttons are re-enabled only when the play status is 3, so a recording that ends while
        // playback is in another state leaves them disabled until a later message changes them.
        if (model.getPlayStatus() == 3) {
            view.otherControllerBtnEableState(true);
        }
        if (0 == msg.arg1) {
            String path = (String) msg.obj;
            view.startVideoSnapshot();
            view.showPhoto(path, context.getResources().getString(R.string.ipc_video_saved_tips_android));
        } else {
            view.showToast(R.string.ipc_errmsg_record_failed, 1);
        }
    }

    /**
     * Runs when the delayed 2096 message from schedulePhotoDismiss arrives, unless
     * cancelPhotoDismiss removed it first.
     */
    public final void dismissPhotoView() {
        view.dismissPhoto();
    }

    /**
     * Replays from the model's current timestamp. A time outside the selected day becomes -1, and
     * the end is always -1, leaving the model to choose the start and end itself.
     */
    public final void seekToCurrentTime() {
        int time = (int) model.getCurrentTimestamp();
        if (!isTimeInCurrentDay(time)) {
            time = -1;
        }
        model.playCloudData(time, -1, false);
    }

    /**
     * Any orientation other than portrait, including undefined, sets portrait to false, which lets
     * onScreenTap toggle the toolbar.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        portrait = (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
        view.screenViewConfigurationChanged(portrait);
    }

    /**
     * Taps are ignored in portrait and during recording; only in landscape while not recording do
     * they toggle the toolbar.
     */
    public void onScreenTap() {
        if (!portrait && !model.isRecording()) {
            view.screenToolBarShow(!view.isScreenOperatorVisible());
        }
    }

}
