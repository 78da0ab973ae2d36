/*
 * Keeps the playback state of one camera: the days of each month that have records, the sorted
 * time pieces of each loaded day, the current day and piece, and a play state. Each P2P answer it
 * asks for becomes a Handler message rather than a return value. A typical path is queryRecordDays
 * for the calendar, loadTimePieces for a day, then playTimePiece or startPlayback for a piece,
 * with getNextTimePieceIndex giving the piece to play after one ends. playState moves through the
 * P2P callbacks and through stop or reset, and isBusy joins connecting, day switching and local
 * recording so callers can hold off other actions. The query, playback, snapshot and record calls
 * use p2pCamera without a null check, so they assume the camera is set up; only connect,
 * disconnect, isConnect, prepare and isRecording check it.
 */
package com.tuya.smart.camera.blackpanel.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.bean.RecordInfoBean;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.ipccamerasdk.bean.MonthDays;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.uiview.bean.TimePieceBean;
import com.tuya.smart.camera.uiview.calendar.CalendarManager;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.common.light.CameraPanelModel3;
import com.tuya.smart.common.light.MessageFactory;
import com.tuya.smart.common.light.TimeFormatUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Model of a camera's SD-card playback (the newer panel): record days of a month and time pieces of a day over
 * P2P, playback of a piece, pause/resume, snapshot and recording. Results go to the presenter's handler: 2033
 * connect, 2035 record days, 2045 / 2105 / 2046 a day's pieces (found / none / failed), 2025 playback started,
 * 2026 play state, 2040 playback end, 2017 snapshot, 2019 / 2018 / 2020 recording, 2082 device sleep, 2210
 * delete, 2200 download. Play states: 0 none, 1 paused, 2 playing, 3 ended.
 */
public class NewUICameraPlaybackPanelModel extends CameraPanelModel3 implements INewUICameraPlaybackModel {

    /**
     * Keyed by a zero-padded four-digit year followed by a two-digit month; a failed or empty
     * month query leaves any earlier entry for that month in place.
     */
    private final Map<String, List<String>> recordDays = new HashMap<>();
    /**
     * Keyed by the day string given to loadTimePieces; a day whose answer has no pieces is
     * removed, not stored empty, so get returns null both for a day never loaded and for a day
     * with no records.
     */
    private final Map<String, List<TimePieceBean>> dayPieces = new HashMap<>();
    /**
     * Starts as today in the device's time zone; isTimePieceReady and getNextTimePieceIndex read
     * the pieces of this day.
     */
    private String currentDate;
    /**
     * Cleared when a day is loaded, by clearTimePieces and by resetState, so playback needs a new
     * piece after each of these.
     */
    private TimePieceBean currentTimePiece;
    private ICameraP2P.PLAYMODE playMode = ICameraP2P.PLAYMODE.PLAYBACK;
    /**
     * Set to 1 or 2 through setPlayState, which also sends 2026; the end callback (3) and stop or
     * reset (0) assign it directly and send no 2026.
     */
    private int playState;
    /**
     * Only a flag: activateStream sets it, stopStream clears it, and no P2P call here reads it.
     */
    private boolean streamActive;
    /**
     * Set by the caller and cleared only when connect succeeds; after a failed connect it stays
     * true, so isBusy keeps answering true until setConnecting(false).
     */
    private boolean connecting;
    /**
     * Taken from loadTimePieces' switchDay and cleared only by finishDaySwitch; neither the answer
     * nor the failure of the day query clears it.
     */
    private boolean daySwitching;
    /**
     * Remembered by startRecord so that the 2020 success message of stopRecord can carry the file
     * path.
     */
    private String recordPath;

    public NewUICameraPlaybackPanelModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
        // today in the device's time zone
        java.util.Calendar today = java.util.Calendar.getInstance(TimeFormatUtil.getDeviceTimeZone(context, devId));
        // Calendar.MONTH counts from 0, hence the +1: January gives 0, passed as month 1.
        currentDate = CalendarManager.getDayString(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH) + 1,
                today.get(java.util.Calendar.DAY_OF_MONTH));
    }

    /** The failure of a P2P call: the handler gets what with arg1 1 and the error code. */
    private OperationDelegateCallBack callback(int what, Runnable onSuccess) {
        // Success only runs the given action, so each caller sends its own success message;
        // failure sends the what code itself, which keeps every failure shaped alike.
        return new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                // The data string of the answer is ignored here.
                onSuccess.run();
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendMessage(MessageFactory.create(what, 1, errCode));
            }
        };
    }

    /**
     * Every state change made through here is announced by 2026, which the presenter can read back
     * with getPlayState.
     */
    private void setPlayState(int state) {
        playState = state;
        mHandler.sendEmptyMessage(2026);
    }

    @Override
    public void connect() {
        // With no camera nothing is sent at all, so a caller waiting for 2033 gets no answer.
        if (p2pCamera == null) {
            return;
        }
        p2pCamera.connect(getDevId(), callback(2033, () -> {
            connecting = false;
            // Success sends 2033 with arg1 0; a failure arrives as 2033 with arg1 1 and the error
            // code from callback.
            mHandler.sendMessage(MessageFactory.create(2033, 0));
        }));
    }

    @Override
    public void disconnect() {
        if (p2pCamera != null) {
            // A null callback means no message follows the disconnect.
            p2pCamera.disconnect(null);
        }
    }

    @Override
    public void setConnecting(boolean connecting) {
        this.connecting = connecting;
    }

    @Override
    public boolean isConnect() {
        return p2pCamera != null && p2pCamera.isConnecting();
    }

    @Override
    public boolean isReady() {
        return isInitCamera() && isConnect();
    }

    @Override
    public boolean isBusy() {
        // True while a connect is pending, a day switch is open or a local MP4 is being recorded.
        return connecting || daySwitching || isRecording();
    }

    /** Asks the camera for the days of a month that have records; they are kept as "yyyyMM" -> days (2035). */
    @Override
    public void queryRecordDays(int year, int month) {
        // Both outcomes send the same 2035, so the message does not tell success from failure; the
        // presenter reads getRecordDays afterwards.
        p2pCamera.queryRecordDaysByMonth(year, month, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                MonthDays days = JSON.parseObject(data, MonthDays.class);
                if (days != null && days.getDataDays() != null) {
                    // Locale.US keeps the digits ASCII; month 3 becomes "03" after the zero-padded
                    // year.
                    recordDays.put(String.format(java.util.Locale.US, "%04d%02d", year, month), days.getDataDays());
                }
                mHandler.sendEmptyMessage(2035);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendEmptyMessage(2035);
            }
        });
    }

    @Override
    public Map<String, List<String>> getRecordDays() {
        // Returns the live map itself, so changes by the caller alter the model's cache.
        return recordDays;
    }

    /** Makes the day current and asks the camera for its time pieces: 2045 found, 2105 none, 2046 failed. */
    @Override
    public void loadTimePieces(String day, boolean switchDay) {
        // The day becomes current and the piece is dropped before the camera answers, so while the
        // query is pending isTimePieceReady reports on whatever is cached for the new day.
        currentDate = day;
        currentTimePiece = null;
        daySwitching = switchDay;
        p2pCamera.queryRecordTimeSliceByDay(CalendarManager.getYear(day), CalendarManager.getMonth(day), CalendarManager.getDay(day),
                new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        RecordInfoBean info = JSON.parseObject(data, RecordInfoBean.class);
                        // A count of 0, a null list or an empty list all mean no records; the
                        // day's cached pieces are dropped so getTimePieces returns null.
                        if (info == null || info.getCount() == 0 || info.getItems() == null || info.getItems().isEmpty()) {
                            dayPieces.remove(day);
                            mHandler.sendEmptyMessage(2105);
                            return;
                        }
                        List<TimePieceBean> items = info.getItems();
                        // Sorts the parsed list in place by TimePieceBean's natural order, which
                        // is the order getNextTimePieceIndex steps through.
                        Collections.sort(items);
                        dayPieces.put(day, items);
                        mHandler.sendEmptyMessage(2045);
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        // A failure keeps any earlier pieces cached for the day and leaves
                        // daySwitching as it was.
                        mHandler.sendEmptyMessage(2046);
                    }
                });
    }

    @Override
    public void finishDaySwitch() {
        daySwitching = false;
    }

    @Override
    public List<TimePieceBean> getTimePieces(String day) {
        return dayPieces.get(day);
    }

    @Override
    public void clearTimePieces() {
        // Drops the pieces of all days but keeps currentDate and the record days.
        dayPieces.clear();
        currentTimePiece = null;
    }

    @Override
    public boolean isTimePieceReady() {
        List<TimePieceBean> pieces = dayPieces.get(currentDate);
        return pieces != null && !pieces.isEmpty();
    }

    @Override
    public String getCurrentDate() {
        return currentDate;
    }

    @Override
    public void setCurrentDate(String date) {
        currentDate = date;
    }

    @Override
    public TimePieceBean getCurrentTimePiece() {
        return currentTimePiece;
    }

    @Override
    public void setCurrentTimePiece(TimePieceBean piece) {
        currentTimePiece = piece;
    }

    /** The index of the piece after the current one in the current day, or -1 when there is none. */
    @Override
    public int getNextTimePieceIndex() {
        List<TimePieceBean> pieces = dayPieces.get(currentDate);
        if (pieces == null || currentTimePiece == null) {
            return -1;
        }
        // indexOf uses TimePieceBean.equals; a piece not in the list gives -1 + 1 = 0, which the
        // check turns into -1. With three pieces, index 0 gives 1 and index 2 gives 3, which is
        // not below 3, so -1.
        int next = pieces.indexOf(currentTimePiece) + 1;
        return next > 0 && next < pieces.size() ? next : -1;
    }

    /** Plays the current piece from its play time: 2025 when it runs, 2040 at its end. */
    @Override
    public void startPlayback() {
        TimePieceBean piece = currentTimePiece;
        if (piece == null) {
            return;
        }
        // Resumes from a saved play time when it is positive: start 1000 and play time 1300 gives
        // 1300; a play time of 0 gives 1000.
        int from = piece.getPlayTime() > 0 ? piece.getPlayTime() : piece.getStartTime();
        // The first callback answers the start (2025 with arg1 1 on failure); the second fires
        // when the piece has played to its end.
        p2pCamera.startPlayBack(piece.getStartTime(), piece.getEndTime(), from, callback(2025, () -> {
            setPlayState(2);
            mHandler.sendMessage(MessageFactory.create(2025, 0));
        }), new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                // Set directly, so no 2026 is sent; the presenter learns of the end from 2040
                // alone.
                playState = 3;
                mHandler.sendEmptyMessage(2040);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
            }
        });
    }

    @Override
    public void playTimePiece(TimePieceBean piece) {
        // A null piece makes startPlayback return without a call or a message, leaving no current
        // piece.
        currentTimePiece = piece;
        startPlayback();
    }

    @Override
    public void pausePlayback() {
        // On failure 2026 carries arg1 1 and the play state stays as it was.
        p2pCamera.pausePlayBack(callback(2026, () -> setPlayState(1)));
    }

    @Override
    public void resumePlayback() {
        p2pCamera.resumePlayBack(callback(2026, () -> setPlayState(2)));
    }

    @Override
    public void stopPlayback() {
        // No callback: the state drops to 0 at once, whatever the camera does, and no 2026 is
        // sent.
        p2pCamera.stopPlayBack(null);
        playState = 0;
    }

    @Override
    public int getPlayState() {
        return playState;
    }

    @Override
    public boolean isPaused() {
        return playState == 1;
    }

    @Override
    public boolean isPlaying() {
        return playState == 2;
    }

    @Override
    public void resetState() {
        // Only clears local state; it does not stop P2P playback.
        playState = 0;
        currentTimePiece = null;
    }

    @Override
    public void setPlayData(Object data) {
        // Any other type, null included, leaves the current piece unchanged.
        if (data instanceof TimePieceBean) {
            currentTimePiece = (TimePieceBean) data;
        }
    }

    @Override
    public int getPlayBackSpeed() {
        return 1;
    }

    @Override
    public ICameraP2P.PLAYMODE getPlayMode() {
        return playMode;
    }

    @Override
    public void setPlayMode(ICameraP2P.PLAYMODE mode) {
        // Unlike switchPlayMode, this only stores the mode and never restarts playback.
        playMode = mode;
    }

    @Override
    public void switchPlayMode(ICameraP2P.PLAYMODE mode) {
        playMode = mode;
        // Playback restarts only for PLAYBACK with a current piece on a connected camera; any
        // other mode just stores the value.
        if (mode == ICameraP2P.PLAYMODE.PLAYBACK && currentTimePiece != null && isConnect()) {
            startPlayback();
        }
    }

    @Override
    public void activateStream() {
        streamActive = true;
    }

    @Override
    public boolean isStreamActive() {
        return streamActive;
    }

    @Override
    public boolean isStreamRunning() {
        // Paused counts as running; ended (3) and none (0) do not, and streamActive plays no part.
        return playState == 1 || playState == 2;
    }

    @Override
    public void stopStream() {
        streamActive = false;
        stopPlayback();
    }

    @Override
    public void prepare() {
        if (p2pCamera != null) {
            // Registers this model as the camera's P2P listener; with no camera nothing is
            // registered.
            p2pCamera.registorOnP2PCameraListener(this);
        }
    }

    /** The SD-card status the camera reports (its sd_status point: 1 normal ... 5 none); 5 when it reports none. */
    @Override
    public int getSdCardStatus() {
        try {
            // String.valueOf turns a null status into "null", which parseInt rejects, so a missing
            // or non-numeric status falls back to 5.
            return Integer.parseInt(String.valueOf(mqttManager.getSdCardStatus()));
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    @Override
    public void queryFormatProgress() {
        // The progress comes back through the MQTT manager's events, not as a result of this call.
        mqttManager.queryFormatState();
    }

    /** A camera in privacy sleep (its basic_private point). */
    @Override
    public boolean isDeviceSleep() {
        Map<String, Object> dps = deviceBean == null ? null : deviceBean.getDpCodes();
        // Only a Boolean TRUE counts: a missing device bean, map or key, or a value such as the
        // string "true", gives false.
        return dps != null && Boolean.TRUE.equals(dps.get("basic_private"));
    }

    /** Wakes the camera; it reports WIRELESS_AWAKE once up (2082, not sleeping). */
    @Override
    public void awakeDevice(boolean sleep) {
        mqttManager.wakeUp();
    }

    @Override
    public void snapshot(String path) {
        // The current playMode decides which stream is captured; success sends 2017 with arg1 0
        // and the path as its object.
        p2pCamera.snapshot(path, mContext, playMode, callback(2017, () -> mHandler.sendMessage(MessageFactory.create(2017, 0, path))));
    }

    @Override
    public void startRecord(String path, String startTime) {
        recordPath = path;
        // The path is stored before the call, so stopRecord reports it even if this start fails.
        p2pCamera.startRecordLocalMp4(path, mContext, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                mHandler.sendEmptyMessage(2019);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                // This failure carries no error code, unlike the failures sent through callback.
                mHandler.sendEmptyMessage(2018);
            }
        });
    }

    @Override
    public void stopRecord() {
        // Success reports the path of the most recent startRecord; failure comes back as 2020 with
        // arg1 1.
        p2pCamera.stopRecordLocalMp4(callback(2020, () -> mHandler.sendMessage(MessageFactory.create(2020, 0, recordPath))));
    }

    @Override
    public boolean isRecording() {
        return p2pCamera != null && p2pCamera.isRecording();
    }

    /** Deleting SD-card records is not offered by the camera's P2P session: the delete fails (2210). */
    @Override
    public void deleteRecords(String day) {
        mHandler.sendMessage(MessageFactory.create(2210, 1, ""));
    }

    /** Downloading SD-card records is not offered by the camera's P2P session: the download fails (2200). */
    @Override
    public void downloadRange(int start, int end) {
        mHandler.sendMessage(MessageFactory.create(2200, 1, -1));
    }

    @Override
    public void onEventMainThread(CameraNotifyModel notifyModel) {
        // super runs first so the base class still handles every event; this model then reacts
        // only to a WIRELESS_AWAKE with status 1 whose device id matches its own, and ignores
        // events from other devices.
        super.onEventMainThread(notifyModel);
        if (notifyModel.getAction() == CameraNotifyModel.ACTION.WIRELESS_AWAKE && notifyModel.getStatus() == 1
                && getDevId() != null && getDevId().equals(notifyModel.getDevId())) {
            resultSuccess(2082, false);
        }
    }
}
