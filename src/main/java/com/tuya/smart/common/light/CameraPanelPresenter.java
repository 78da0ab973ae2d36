/*
 * Links a camera panel view to a playback panel model for one device. UI actions call into the
 * model, and the model reports back with message codes on mHandler, which handleMessage routes to
 * small handlers that update the view. Live preview and recorded playback share one connection,
 * and getPlayMode decides which path startPlayback, onResume and handleStreamConnected take. Timed
 * loops also run through the handler: a one-second recording-time refresh (2036), format-progress
 * polling (1025) and an auto-hide of the landscape toolbar (9012). onPause stops streams in a
 * fixed order before it disconnects, and onResume reconnects or restarts playback.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.devicecontrol.mode.PTZDirection;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.uiview.bean.TimePieceBean;
import com.tuya.smart.camera.uiview.calendar.CalendarUtils;
import com.tuya.smart.camera.whitepanel.R;
import com.tuya.smart.camera.whitepanel.model.ITYCameraPanelModel;
import com.tuya.smart.camera.whitepanel.view.ITYCameraPanelView;
import com.tuya.smart.utils.DialogUtil;

import java.util.List;

public class CameraPanelPresenter extends BasePresenter {
    public ITYCameraPanelView view;
    public ITYCameraPanelModel model;
    /**
     * True only while the screen is in landscape. onConfigurationChanged sets it, and
     * toggleToolBar and scheduleToolBarHide do nothing while it is false.
     */
    public boolean toolBarVisible = false;
    public Context context;

    public CameraPanelPresenter(Context context, String devId, ITYCameraPanelView cameraPanelView) {
        super(context);
        this.context = context;
        this.view = cameraPanelView;
        // The model gets the presenter's mHandler, so it can post the message codes that
        // handleMessage switches on. That is how asynchronous results get back to this class.
        this.model = new CameraPlaybackPanelModel(context, mHandler, devId);
    }

    public void switchVideoClarity() {
        model.switchVideoClarity();
    }

    /**
     * Despite its name this toggles talkback. If a talk is running it stops it; otherwise it
     * starts one if record permission is granted, or shows a toast if not.
     */
    public void stopAudioTalk() {
        if (model.isTalking()) {
            model.stopAudioTalk();
        } else {
            if (PermissionUtils.hasRecordPermission()) {
                model.startAudioTalk();
                // In call mode 1 with audio not enabled, setMute is applied once the talk starts,
                // so speaker and microphone follow the mode.
                if (model.getCallMode() == 1) {
                    if (!model.isAudioEnabled()) {
                        model.setMute(getPlayMode());
                    }
                }
            } else {
                ToastUtil5.show(context, R.string.pps_not_recording);
            }
        }
    }

    public void cancelToolBarHide() {
        // Cancels a pending auto-hide, so the toolbar stays on screen until something schedules
        // 9012 again.
        mHandler.removeMessages(9012);
    }

    public final void handleHumidityResult(Message msg) {
        // Sensor updates are ignored while a local recording runs, so the overlay does not change
        // mid-recording.
        if (model.isRecording()) {
            return;
        }
        if (msg == null) {
            view.updateHumiditySignal(null);
        } else {
            Result result = ((Result) msg.obj);
            String humidity;
            // A reading of exactly "0%" counts as no data: humidity shows "--" and the temperature
            // label is also reset to "--".
            if ("0%".equals(String.valueOf(result.getObj()))) {
                humidity = "--";
                view.updateTemperatureSignal("--");
            } else {
                humidity = String.valueOf(result.getObj());
            }
            view.updateHumiditySignal(humidity);
        }
    }

    public void checkOta() {
        if (model.isShare()) {
            return;
        }
        OtaCheckHelper.checkOta(context, model.getDevId());
    }

    public boolean isInitCamera() {
        return model.isInitCamera();
    }

    public void toggleToolBar() {
        // In portrait, or while recording, the tap is ignored. Otherwise visibility flips, and any
        // earlier hide is replaced by one 3 s later, so there is never more than one pending 9012.
        if (toolBarVisible && !model.isRecording()) {
            view.screenToolBarShow(!view.isScreenOperatorVisible());
            mHandler.removeMessages(9012);
            mHandler.sendEmptyMessageDelayed(9012, 3000);
        }
    }

    public final void handleTemperature(Message msg) {
        if (model.isRecording()) {
            return;
        }

        if (msg == null) {
            view.updateTemperatureSignal(null);
        } else {
            Result result = ((Result) msg.obj);
            String temperature = TemperatureUtils.formatTemperature(context, String.valueOf(result.getObj()));
            view.updateTemperatureSignal(temperature);
        }
    }

    /**
     * Only asks the model for fresh readings. The values come back later as messages 2001 to 2004
     * and are shown by handleTemperature and handleHumidityResult.
     */
    public final void refreshSensorData() {
        model.handleTemperature();
        model.handleHumidity();
    }

    public boolean isMuted() {
        // Returns the model's audio-enabled flag as it is. Callers must not read true as "sound
        // off" without checking the model's meaning.
        return model.isAudioEnabled();
    }

    /**
     * Without a connection this only connects; playback then starts when 2033 reaches
     * handleStreamConnected. With a connection it starts live play or recorded playback, depending
     * on the mode.
     */
    public void startPlayback() {
        if (!model.isConnect()) {
            connectWithLoading();
        } else {
            view.togglevideoLoading(0, context.getResources().getString(R.string.ipc_status_stream));
            if (getPlayMode() == ICameraP2P.PLAYMODE.LIVE) {
                model.startPlay();
            } else {
                // The cast picks the TimePieceBean overload of startPlaybackSelected for the null
                // argument.
                model.startPlaybackSelected((TimePieceBean) null);
            }
        }
    }

    public void disconnect() {
        model.disconnect();
    }

    public void stopRecordLocalMp4() {
        model.stopRecordLocalMp4();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every message hides the loading indicator first, whatever its code. Some cases call
        // hideLoading again, which has no further effect here.
        view.hideLoading();
        switch (msg.what) {
            case 1025:
                model.queryFormatProgress();
                break;
            case 1999:
                handleWifiSignal(null);
                break;
            case 2000:
                handleWifiSignal(msg);
                break;
            case 2001:
            case 2003:
                handleTemperature(msg);
                break;
            case 2002:
            case 2004:
                handleHumidityResult(msg);
                break;
            case 2017:
                showOperationResult(msg);
                break;
            case 2018:
                view.hideLoading();
                view.showToast(R.string.fail);
                // A failed recording start stops the refresh and removes any pending 2036 tick, so
                // the timer does not keep counting.
                view.stopRecordRefresh();
                mHandler.removeMessages(2036);
                break;
            case 2019:
                view.hideLoading();
                // Starts the recording-time loop: 2036 fires after 1 s, updates the time and
                // schedules itself again until 2018 or 2020 removes it.
                view.startRecordRefresh(getPlayMode());
                mHandler.sendEmptyMessageDelayed(2036, 1000);
                break;
            case 2020:
                view.hideLoading();
                // When a recording finishes, the day cache is cleared and the 2036 loop stops.
                // arg1 0 means the file was saved; any other value shows the failure toast.
                model.clearDayCache();

                view.stopRecordRefresh();
                mHandler.removeMessages(2036);

                if (msg.arg1 == 0) {
                    view.showToast(R.string.pps_video_saved);
                } else {
                    view.showToast(R.string.ipc_errmsg_record_failed);
                }
                break;
            case 2021:
                view.changeBtTalkbackStatus(false);
                view.showToast(R.string.fail);
                break;
            case 2022:
                view.changeBtTalkbackStatus(true);
                view.showToast(R.string.success);
                break;
            case 2023:
                view.changeBtTalkbackStatus(false);
                break;
            case 2024:
                handleMuteResult(msg);
                break;
            case 2025:
                handlePlaybackWithRuler(msg);
                break;
            case 2026:
                boolean isPlaying = false;
                // Only playback status 1 counts as playing; every other status shows the paused
                // state.
                if (model.getPlaybackStatus() == 1) {
                    isPlaying = true;
                }
                view.updatePlayUIStatus(isPlaying);
                break;
            case 2027:
                handlePlaybackReady(msg);
                break;
            case 2030:
                handlePlaybackLoaded(msg);
                break;
            case 2033:
                handleStreamConnected(msg);
                break;
            case 2035:
                view.updateCalender(model.getMonthDaysCache());
                break;
            case 2036:
                model.resetPlayback();
                // Each tick shows the model's current recording time and reposts 2036 one second
                // later. It runs until a 2018 or 2020 message removes it.
                view.updateRecordTime(model.getRecordingTime());
                mHandler.sendEmptyMessageDelayed(2036, 1000);
                break;
            case 2040:
                handlePlaybackEnd(msg);
                break;
            case 2041:
                handlePreviewResult(msg);
                break;
            case 2045:
                handleSelectDay(msg);
                break;
            case 2046:
                handleNoRecordsToday(msg);
                break;
            case 2052:
                view.togglevideoLoading(1, "");
                break;
            case 2053:
                handlePreviewFailed(msg);
                break;
            case 2054:
                handleClarityResult(msg);
                break;
            case 2055:
                view.hidePlaybackUI(-1, -1);
                view.updateTitle(getDeviceName());
                view.showPreviewUI();
                view.togglevideoLoading(0,
                        context.getString(R.string.ipc_status_stream));
                break;
            case 2056:
                view.hidePreviewUI(R.string.ipc_status_stream_failed);
                break;
            case 2057:
                view.updateTitle(CalendarUtils.parseDay(model.getSelectedDay()));
                view.togglevideoLoading(0,
                        context.getString(R.string.ipc_status_stream));
                break;
            case 2058:
                model.onPreviewStarted();
                break;
            case 2061:
                // msg.obj must be a boxed Integer here; anything else fails the cast or the
                // unboxing.
                int errorCode = (int) msg.obj;
                view.hidePlaybackUI(-1, errorCode);
                break;
            case 2062:
                handleFormatResult(msg);
                break;
            case 2063:
                // arg1 1 shows the message text from msg.obj. Any other value starts
                // format-progress polling through 1025 after 1 s.
                if (msg.arg1 == 1) {
                    ToastUtil5.show(context, (String) msg.obj);
                } else {
                    mHandler.sendEmptyMessageDelayed(1025, 1000);
                }
                break;
            case 2070:
                updateTitleIfLive();
                break;
            case 2099:
                handleReconnectResult(msg);
                break;
            case 3010:
                handleUpgradeInfo(msg);
                break;
            case 9012:
                view.screenToolBarShow(false);
                break;
            default:
                break;
        }
        // Every message, handled or not, is also passed to BasePresenter.
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        model.onDestroy();

        super.onDestroy();
    }

    /**
     * The order matters: recording stops first so the file is closed while the stream is still
     * alive. Then audio is muted, talkback and preview or playback are stopped, and the connection
     * is closed last.
     */
    public void onPause() {
        model.onPause();

        if (model.isRecording()) {
            model.stopRecordLocalMp4();
        }
        // setMute is called when audio is not enabled, so the device's mute state matches the app
        // before the stream goes away.
        if (!model.isAudioEnabled()) {
            model.setMute(getPlayMode());
        }
        if (model.isTalking()) {
            model.stopAudioTalk();
        }
        if (model.isPlaying()) {
            model.stopPreview();
        }
        if (model.getPlaybackStatus() != 0) {
            model.stopPlayback();
        }
        disconnect();
    }

    public void onResume() {
        model.onResume();

        // An offline device only gets the offline view; no connect is tried.
        if (model.inOnline()) {
            if (getPlayMode() == ICameraP2P.PLAYMODE.LIVE) {
                if (model.isConnect()) {
                    startLivePlay();
                } else {
                    view.togglevideoLoading(0,
                            context.getResources().getString(R.string.ipc_errmsg_stream_connect));
                    // After connect, playback is started by handleStreamConnected when message
                    // 2033 arrives, not here.
                    model.connect();
                }
            } else {
                if (model.isConnect()) {
                    int showType = model.getPlaybackStatus();
                    // The current playback status is passed as the second argument, so the view
                    // can show the matching state.
                    view.hidePlaybackUI(-1, showType);
                    if (1 == showType) {
                        view.togglevideoLoading(0,
                                context.getResources().getString(R.string.ipc_status_stream));
                        // Status 1 means playback was running. Setting the same day again makes
                        // the model reload it and restart playback.
                        model.setSelectedDay(model.getSelectedDay());
                    }
                } else {
                    view.hidePlaybackUI(R.string.ipc_errmsg_stream_connectfail, -1);
                }
            }
        } else {
            view.noDeviceOnline();
        }
    }

    public final void loadVideoClarity() {
        model.getVideoClarity();
    }

    public int getSdkProvider() {
        return model.getSdkProvider();
    }

    public String getDevId() {
        return model.getDevId();
    }

    /**
     * arg1 0 is success and any other value failure; the hideLoading call matches the one already
     * made in handleMessage.
     */
    public final void showOperationResult(Message msg) {
        view.hideLoading();
        if (msg.arg1 == 0) {
            view.showToast(R.string.success);
        } else {
            view.showToast(R.string.fail);
        }
    }

    /**
     * When arg1 is 0, msg.obj must parse as an int, or parseInt throws NumberFormatException.
     * Values 0 to 99 poll again after 1 s through 1025. A negative value shows the failure toast,
     * and 100 or more the success toast. A non-zero arg1 retries the poll after 3 s.
     */
    public final void handleFormatResult(Message msg) {
        if (msg.arg1 == 0) {
            int percent = Integer.parseInt(String.valueOf(msg.obj));
            // Keep polling the format progress until it is done
            if ((percent >= 0) && (percent < 100)) {
                mHandler.sendEmptyMessageDelayed(1025, 1000);
            } else if (percent < 0) {
                view.showToast(R.string.fail);
            } else {
                ToastUtil5.show(context, R.string.pps_format_succeed);
            }
        } else {
            mHandler.sendEmptyMessageDelayed(1025, 3000);
        }
    }

    /**
     * Playback is stopped before the empty-day message is shown, so no stale frame stays behind
     * the notice.
     */
    public final void handleNoRecordsToday(Message msg) {
        model.stopPlayback();
        view.hidePlaybackUI(R.string.ipc_playback_no_records_today, -1);
    }

    /**
     * On success the preview UI is shown and three follow-ups run: message 2058 calls
     * model.onPreviewStarted, the clarity is requested, and the saved mute state and sensor
     * readings are restored.
     */
    public final void handlePreviewResult(Message msg) {
        if (msg.arg1 == 0) {
            view.togglevideoLoading(1, "");

            view.showPreviewUI();

            sendStartPreviewMessage();
            loadVideoClarity();

            model.setMute(model.getPlayMode(), model.getSavedPlayState());

            refreshSensorData();
        } else {
            view.hidePreviewUI(R.string.ipc_status_stream_failed);
        }
    }

    public void sendStartPreviewMessage() {
        mHandler.sendEmptyMessage(2058);
    }

    public final void handlePreviewFailed(Message msg){
        // A zero arg1 is ignored; only a non-zero result hides the preview with the
        // connect-failure text.
        if(msg.arg1 !=0){
            view.hidePreviewUI(R.string.ipc_errmsg_stream_connectfail);
        }
    }

    /**
     * Runs when a connection attempt reports back. In live mode it starts the stream; in playback
     * mode it sets the same day again so the model reloads and plays it.
     */
    public final void handleStreamConnected(Message msg) {
        if (model.isConnect()) {
            view.togglevideoLoading(0, context.getResources().getString(R.string.ipc_status_stream));
            if (getPlayMode() == ICameraP2P.PLAYMODE.LIVE) {
                model.startPlay();
            } else {
                model.setSelectedDay(model.getSelectedDay());
            }
        } else {
            view.hidePreviewUI(R.string.ipc_errmsg_stream_connectfail);
        }
    }

    /**
     * handlePlaybackLoaded and handlePlaybackReady do the same thing for their two message codes:
     * arg1 0 shows the playback UI as playing, and any other value hides it with the stream-failed
     * text.
     */
    public final void handlePlaybackLoaded(Message msg) {
        if (msg.arg1 == 0) {
            view.togglevideoLoading(1, "");
            view.showPlaybackUI();
            view.updatePlayUIStatus(true);
        } else {
            view.hidePlaybackUI(R.string.ipc_status_stream_failed, -1);
        }
    }

    public final void handlePlaybackReady(Message msg) {
        if (msg.arg1 == 0) {
            view.togglevideoLoading(1, "");
            view.showPlaybackUI();
            view.updatePlayUIStatus(true);

        } else {
            view.hidePlaybackUI(R.string.ipc_status_stream_failed, -1);
        }
    }

    public final void handlePlaybackWithRuler(Message msg) {
        if (msg.arg1 == 0) {
            view.togglevideoLoading(1, "");
            view.showPlaybackUI();
            view.updatePlayUIStatus(true);

            // Playback restores the saved playback mute mode, while the preview path in
            // handlePreviewResult uses the saved play state.
            model.setMute(model.getPlayMode(), model.getSavedPlaybackMode());

            // The ruler gets the day's pieces and the static selected piece's play time. The 1000L
            // factor makes the product a long, so values above about 2,147,483 cannot overflow
            // int. That static piece must be set before 2025 arrives.
            view.updateTimerRuler(model.getDayPieces(), CameraPlaybackPanelModel.selectedTimePiece.getPlayTime() * 1000L);
        } else {
            view.hidePlaybackUI(R.string.ipc_status_stream_failed, -1);
        }
    }

    public final void handleClarityResult(Message msg) {
        if (msg.arg1 == 0) {
            int mode = (int) msg.obj;
            view.setClarityView(mode);
        } else {
            view.showToast(R.string.fail);
        }
    }

    /**
     * arg1 0 means a reconnect is allowed, so connect is called again; any other value shows the
     * connect-failure preview state.
     */
    public final void handleReconnectResult(Message msg) {
        if (model != null) {
            if (msg.arg1 == 0) {
                model.connect();
            } else {
                view.hidePreviewUI(R.string.ipc_errmsg_stream_connectfail);
            }
        }
    }

    /**
     * When a clip ends, a running local recording is stopped first, so the file ends with the
     * video. Non-zero arg1 values are ignored.
     */
    public final void handlePlaybackEnd(Message msg) {
        if (msg.arg1 == 0) {
            if (model.isRecording()) {
                model.stopRecordLocalMp4();
            }
            view.showPlaybackOverUI(R.string.ipc_video_end);
        }
    }

    /**
     * The view gets the selected day, and playback starts at the first piece of that day. The day
     * must have at least one piece, or get(0) throws IndexOutOfBoundsException.
     */
    public final void handleSelectDay(Message msg) {
        view.setSelectDay(model.getSelectedDay());
        List<TimePieceBean> list = model.getDayPieces();
        TimePieceBean bean = list.get(0);
        model.startPlaybackSelected(bean);
    }

    public final void handleUpgradeInfo(Message msg) {
        Result result = ((Result) msg.obj);
        UpgradeInfoBean upgradeInfoBean = (UpgradeInfoBean) result.getObj();
        if (upgradeInfoBean != null) {
            int upgradeStatus = upgradeInfoBean.getUpgradeStatus();
            // Only upgrade status 1 calls back to the view; other statuses and a null bean do
            // nothing.
            if (upgradeStatus == 1) view.versionCheckSuccCallback(upgradeInfoBean.getVersion(), upgradeInfoBean);
        }
    }

    public final void handleWifiSignal(Message msg) {
        // A null message or payload clears the signal display. A Result whose inner object is null
        // leaves the display unchanged.
        if (msg != null && msg.obj != null) {
            Result result = ((Result) msg.obj);
            if (result.getObj() != null) {
                view.updateWifiSignal(String.valueOf(result.getObj()));
            }
        } else {
            view.updateWifiSignal(null);
        }
    }

    public void preDay() {
        // While recording, changing the day only offers to stop the recording. Even if the user
        // confirms, the day does not change; the user must tap again.
        if (model.isRecording()) {
            DialogUtil.buildDialog(context, context.getString(R.string.point_out),
                    context.getString(R.string.pps_video_shift_tip), context.getString(R.string.Confirm),
                    context.getString(R.string.cancel), "", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ViewTrackerAgent.onClick(dialog, which);
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                model.stopRecordLocalMp4();
                            }
                        }
                    }).show();
        } else {
            String nextDay = CalendarUtils.preDay(model.getSelectedDay());
            // An empty or null previous day leaves the selection alone, but the title is still
            // refreshed from the current day below.
            if(!TextUtils.isEmpty(nextDay)) {
                model.setSelectedDay(nextDay);
                int[] dateArray1 = CalendarUtils.getCurrentDateArray(nextDay);
                view.setCalanderManageDate(dateArray1[0], dateArray1[1], dateArray1[2]);
            }
            view.updateTitle(CalendarUtils.parseDay(model.getSelectedDay()));
        }
    }

    public void nextDay() {
        if (model.isRecording()) {
            DialogUtil.buildDialog(context, context.getString(R.string.point_out),
                    context.getString(R.string.pps_video_shift_tip), context.getString(R.string.Confirm),
                    context.getString(R.string.cancel), "", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ViewTrackerAgent.onClick(dialog, which);
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                model.stopRecordLocalMp4();
                            }
                        }
                    }).show();
        } else {
            String nextDay = CalendarUtils.nextDay(model.getSelectedDay());
            // Unlike preDay, a null next day shows the over-date toast and leaves the title alone.
            if (nextDay != null) {
                model.setSelectedDay(nextDay);
                int[] dateArray1 = CalendarUtils.getCurrentDateArray(nextDay);
                view.setCalanderManageDate(dateArray1[0], dateArray1[1], dateArray1[2]);
                view.updateTitle(CalendarUtils.parseDay(model.getSelectedDay()));
            } else {
                view.showToast(R.string.ipc_errmsg_overdate);
            }
        }
    }

    public boolean gotoChimeIfNeeded() {
        // The chime check runs only when online and chime is supported. getChimeType must then
        // return a numeric String, or the cast or parseInt throws.
        if (model.inOnline() && model.isSupportChime() && Integer.parseInt((String) model.getChimeType()) == 0) {
            view.gotoCameraChimeActivity();
            return true;
        }
        return false;
    }

    public void selectDate(int y, int m, int d) {
        view.togglevideoLoading(0,
                context.getResources().getString(R.string.ipc_status_stream));
        // The day key is the year followed by month and day, each passed through padTwoDigits,
        // with no separators. It is the same format setSelectedDay and CalendarUtils.parseDay use
        // elsewhere.
        String selectTime = y + DateFormatUtils.padTwoDigits(m) + DateFormatUtils.padTwoDigits(d);
        model.setSelectedDay(selectTime);
        view.updateTitle(CalendarUtils.parseDay(model.getSelectedDay()));
    }

    public void queryRecordDaysByMonth(int year, int month) {
        model.queryRecordDaysByMonth(year, month);
    }

    /**
     * isByDate is not passed on, so this overload runs the same model query as the two-argument
     * one.
     */
    public void queryRecordDaysByMonth(int year, int month, boolean isByDate) {
        model.queryRecordDaysByMonth(year, month);
    }

    public void handleRecordInfo(Object data) {
        model.handleRecordInfo(data);
    }

    /**
     * This overload does not move the camera. It shows the stream loading text and plays the given
     * recorded piece.
     */
    public void ptzControl(TimePieceBean bean) {
        view.togglevideoLoading(0, context.getResources().getString(R.string.ipc_status_stream));
        model.startPlaybackPiece(bean);
    }

    public void ptzControl(PTZDirection direction) {
        if (ICameraP2P.PLAYMODE.LIVE == getPlayMode()) {
            // PTZ moves go through only in live mode, when the model's extra feature is off and
            // the device supports PTZ. The switch forwards the four directions and drops any other
            // value.
            if (!model.isExtraFeatureEnabled() && model.isSupportPtz()) {
                switch (direction) {
                    case LEFT:
                        model.ptzControl(PTZDirection.LEFT);
                        break;
                    case RIGHT:
                        model.ptzControl(PTZDirection.RIGHT);
                        break;
                    case UP:
                        model.ptzControl(PTZDirection.UP);
                        break;
                    case DOWN:
                        model.ptzControl(PTZDirection.DOWN);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public boolean isToolBarVisible() {
        return toolBarVisible;
    }

    public void checkOtaIfOnline() {
        if (model.inOnline()) {
            checkOta();
        } else {
            view.noDeviceOnline();
        }
    }

    /**
     * The body only stops PTZ movement when the device supports PTZ; it does not touch audio.
     */
    public void applyMuteIfMuted() {
        if (model.isSupportPtz()) {
            model.stopPtz();
        }
    }

    public ICameraP2P.PLAYMODE getPlayMode() {
        return model.getPlayMode();
    }

    public void connectWithLoading() {
        view.togglevideoLoading(0,
                context.getResources().getString(R.string.ipc_errmsg_stream_connect));
        model.connect();
    }

    public boolean isRecording() {
        return model.isRecording();
    }

    /**
     * Starts a local recording under the device's record path, with the current time in
     * milliseconds as its name.
     */
    public void startRecordTimer() {
        model.startRecordLocal(CameraFileNamer.recordPath(getDevId()), String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Playback status 1 pauses playback; any other status resumes it.
     */
    public void startTalkMode() {
        if (model.getPlaybackStatus() == 1) {
            model.pausePlayback();
        } else {
            model.resumePlayback();
        }
    }

    public void applyMuteMode() {
        // In call mode 1 with audio enabled, a running talk is stopped first. setMute is then
        // always applied for the current play mode.
        if (model.getCallMode() == 1) {
            if (model.isAudioEnabled()) {
                if (model.isTalking()) {
                    model.stopAudioTalk();
                }
            }
        }
        model.setMute(getPlayMode());
    }

    public void startLivePlay() {
        model.startPlay();
    }
    public String getDeviceName() {
        return model.getDeviceName();
    }

    public final void updateTitleIfLive() {
        if (getPlayMode() == ICameraP2P.PLAYMODE.LIVE) {
            view.updateTitle(getDeviceName());
        }
    }

    /**
     * The second muteView argument tells the view whether the result is for live view (true) or
     * playback (false).
     */
    public final void handleMuteResult(Message msg) {
        if (msg.arg1 == 0) {
            int muteMode = (int) msg.obj;
            if (getPlayMode() == ICameraP2P.PLAYMODE.LIVE) {
                view.muteView(muteMode, true);
            } else {
                view.muteView(muteMode, false);
            }
        } else {
            view.showToast(R.string.fail);
        }
    }


    public void onConfigurationChanged(Configuration newConfig) {
        // The work is posted to mHandler, so it runs after the current handler work. newConfig is
        // captured by the Runnable.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                boolean isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
                view.screenViewShift(isPortrait);
                // Landscape enables the toolbar and schedules the auto-hide in 3 s; portrait turns
                // it off and cancels any pending hide.
                toolBarVisible = !isPortrait;
                if (toolBarVisible) {
                    mHandler.sendEmptyMessageDelayed(9012, 3000);
                } else {
                    mHandler.removeMessages(9012);
                }
            }
        });
    }


    /**
     * Asks for the toolbar to hide after 1 s, but only in landscape. Any 9012 already pending is
     * not removed, so the earlier hide can still fire first.
     */
    public void scheduleToolBarHide() {
        if (toolBarVisible) {
            mHandler.sendEmptyMessageDelayed(9012, 1000);
        }
    }
}
