/*
 * Drives one camera's panel over a P2P connection: live preview, playback of recorded time pieces,
 * two-way talk, local MP4 recording, mute, clarity and snapshots, plus status read through
 * mqttManager. Each P2P call answers through an OperationDelegateCallBack whose outcome updates a
 * flag on this model and posts a numbered message to mHandler. Many of them also report to
 * CameraNotifier, tagged with this object's identity hash. Events arriving in onEventMainThread go
 * to small handlers that call those same P2P methods, so a control board can start talk, recording
 * or playback. playMode, muteMode and the two caches are shared between these paths, and record
 * days and day pieces must be queried before their getters return data.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.bean.RecordInfoBean;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.devicecontrol.mode.PTZDirection;
import com.tuya.smart.camera.ipccamerasdk.bean.MonthDays;
import com.tuya.smart.camera.ipccamerasdk.business.CameraBusiness;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.uiview.bean.TimePieceBean;
import com.tuya.smart.camera.uiview.calendar.CalendarManager;
import com.tuya.smart.camera.utils.event.CameraNotifyEvent;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.camera.whitepanel.model.ITYCameraPanelModel;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * p2pCamera, mqttManager, mHandler, mContext, deviceBean and foreground are inherited from
 * CameraPanelModel3. Most public methods here start an asynchronous operation and return before
 * its result, which arrives later as a handler message.
 */
public class CameraPlaybackPanelModel extends CameraPanelModel3 implements ITYCameraPanelModel, CameraNotifyEvent {

    /**
     * Static, so every instance shares one selected piece; startPlaybackSelected with a null
     * argument replays whichever piece was set last by any instance.
     */
    public static TimePieceBean selectedTimePiece;
    /**
     * Stays -1 until getVideoClarity or switchVideoClarity gets a reply; afterwards it holds the
     * number the camera sent back.
     */
    public int videoClarity;
    /**
     * Stays -1 until a setMute reply arrives; then it holds the mode the camera reported, which
     * isAudioEnabled, the toggle in setMute and the two saved states read.
     */
    public int muteMode;
    /**
     * Set true when the preview starts or onPreviewStarted runs, and set false only when
     * stopPreview succeeds.
     */
    public boolean playing;
    public boolean recording;
    public boolean talking;
    /**
     * Copy of muteMode taken when the board stops live preview; starts at 1.
     */
    public int savedPlayState;
    /**
     * Copy of muteMode taken when the board stops playback; starts at 1.
     */
    public int savedPlaybackMode;
    /**
     * Empty until setSelectedDay runs; it is also the key getDayPieces looks up in dayPieceCache.
     */
    public String selectedDay;
    /**
     * Chooses the stream that snapshot captures and the mode handleTalkEvent passes to setMute:
     * LIVE at first, PLAYBACK after the board stops the preview, LIVE again when the board starts
     * play.
     */
    public ICameraP2P.PLAYMODE playMode;
    /**
     * Holds 0 before any playback, 1 after a playback starts or resumes, 2 after a pause, and 3
     * when the second callback of a playback start succeeds.
     */
    public int playbackStatus;

    /**
     * Backs getRecordingTime; resetPlayback and clearDayCache are the methods that drive it.
     */
    public ElapsedTimer recordingController;
    /**
     * Record days per month, filled by handlePlaybackDays; a key already present makes
     * queryRecordDaysByMonth skip the camera.
     */
    public Map<String, List<String>> monthDaysCache;
    /**
     * Sorted time pieces per day, filled by handleRecordInfo and emptied when the board stops
     * playback.
     */
    public Map<String, List<TimePieceBean>> dayPieceCache;
    public CameraBusiness cameraBusiness;
    public CameraConfigBusiness ipcBusiness;

    public CameraPlaybackPanelModel(Context context, SafeHandler handler, String id) {
        super(context, id, handler);
        videoClarity = -1;
        muteMode = -1;
        savedPlayState = 1;
        savedPlaybackMode = 1;
        selectedDay = "";
        playMode = ICameraP2P.PLAYMODE.LIVE;
        playbackStatus = 0;
        cameraBusiness = new CameraBusiness();
        ipcBusiness = new CameraConfigBusiness();
        recordingController = new ElapsedTimer();
        monthDaysCache = new HashMap<>();
        dayPieceCache = new HashMap<>();
        // ipcBusiness is assigned above and passed in here, so this call must stay after that
        // assignment.
        PanelThemeManager.refreshPanelSettings(context, ipcBusiness, id, 2, 2);
    }


    @Override
    public void startPlaybackSelected(TimePieceBean timePieceBean) {
        // Fails with 2039 only when there is neither a new piece nor one chosen earlier; with a
        // null argument the earlier shared piece is played again.
        if (selectedTimePiece == null && timePieceBean == null) {
            this.resultError(2039, "", "play error");
        } else {
            if (timePieceBean != null) {
                // A new piece replaces the shared one, and its play time is rewound to its start.
                setSelectedTimePiece(timePieceBean);
                selectedTimePiece.setPlayTime(timePieceBean.getStartTime());
            }
            // Start, end and play position are the piece's start, end and start again, so this
            // always begins at the piece's first moment. The first callback answers the start
            // request; the second one later sets status 3 and posts 2040.
            this.p2pCamera.startPlayBack(selectedTimePiece.getStartTime(),
                    selectedTimePiece.getEndTime(),
                    selectedTimePiece.getStartTime(),
                    new OperationDelegateCallBack() {
                        @Override
                        public void onSuccess(int sessionId, int requestId, String data) {
                            playbackStatus = 1;
                            // 2025 carries the reply data on success; on failure it carries arg 1
                            // and the camera's error code.
                            mHandler.sendMessage(MessageBuilder.build(2025, data));
                            CameraNotifier.report(getDevId(), CameraNotifyModel.ACTION.PLAYBACK_DATA, CameraNotifyModel.SUB_ACTION.START, System.identityHashCode(CameraPlaybackPanelModel.this));
                        }

                        @Override
                        public void onFailure(int sessionId, int requestId, int errCode) {
                            mHandler.sendMessage(MessageBuilder.build(2025, 1, errCode));
                            CameraNotifier.report(getDevId(), CameraNotifyModel.ACTION.PLAYBACK_DATA, CameraNotifyModel.SUB_ACTION.START,"", "", System.identityHashCode(CameraPlaybackPanelModel.this));
                        }
                    }, new OperationDelegateCallBack() {

                        @Override
                        public void onSuccess(int sessionId, int requestId, String data) {
                            playbackStatus = 3;
                            mHandler.sendEmptyMessage(2040);
                            CameraNotifier.report(getDevId(), CameraNotifyModel.ACTION.PLAYBACK_DATA, CameraNotifyModel.SUB_ACTION.STOP, System.identityHashCode(CameraPlaybackPanelModel.this));
                        }

                        @Override
                        public void onFailure(int sessionId, int requestId, int errCode) {

                        }
                    });
        }
    }

    @Override
    public void connect() {
        // Without a p2pCamera nothing is sent and no 2033 message follows, so the panel gets no
        // answer.
        if (p2pCamera != null) {
            p2pCamera.connect(getDevId(), new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    // 2033 with arg 0 means connected. Arg 1 with the code means it failed, the
                    // same shape a SESSION event produces in onEventMainThread.
                    mHandler.sendMessage(MessageBuilder.build(2033, 0));
                    CameraNotifier.report(getDevId(), CameraNotifyModel.ACTION.CONNECT, CameraNotifyModel.SUB_ACTION.START, System.identityHashCode(CameraPlaybackPanelModel.this));
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    mHandler.sendMessage(MessageBuilder.build(2033, 1, errCode));
                    CameraNotifier.report(getDevId(), CameraNotifyModel.ACTION.CONNECT, CameraNotifyModel.SUB_ACTION.START,"", "", System.identityHashCode(CameraPlaybackPanelModel.this));
                }
            });
        }
    }

    @Override
    public void disconnect() {
        if (p2pCamera != null) {
            // No callback is passed, so no message reports the end of the session.
            p2pCamera.disconnect(null);
        }
    }

    @Override
    public void setSelectedDay(String day) {
        // The day is stored even when empty, so getSelectedDay and getDayPieces follow it; only a
        // non-empty day triggers a query.
        selectedDay = day;
        if (!TextUtils.isEmpty(selectedDay)) {
            // The CalendarManager helpers split the day string into the three numbers the query
            // needs.
            int year = CalendarManager.getYear(day);
            int month = CalendarManager.getMonth(day);
            int dayInt = CalendarManager.getDay(day);
            p2pCamera.queryRecordTimeSliceByDay(year, month, dayInt, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    // Success is parsed in handleRecordInfo; failure posts 2046 directly.
                    handleRecordInfo(data);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    mHandler.sendEmptyMessage(2046);
                    CameraNotifier.report(getDevId(), CameraNotifyModel.ACTION.PLAYBACK_DATA, CameraNotifyModel.SUB_ACTION.REQUEST_DAY_DATE,"", "", System.identityHashCode(CameraPlaybackPanelModel.this));
                }
            });
        }
    }

    public final void handleRecordInfo(Object day) {
        // The whole parse runs in a try with an empty catch, so malformed JSON or null data ends
        // with no message at all, neither 2045 nor 2046.
        try {
            RecordInfoBean recordInfoBean = JSON.parseObject(day.toString(), RecordInfoBean.class);
            // A day with no records sends 2046 and the event, the same as a failed query, so the board unlocks too.
            if (recordInfoBean.getCount() == 0) {
                mHandler.sendEmptyMessage(2046);
                CameraNotifier.report(getDevId(), CameraNotifyModel.ACTION.PLAYBACK_DATA, CameraNotifyModel.SUB_ACTION.REQUEST_DAY_DATE,"", "", System.identityHashCode(CameraPlaybackPanelModel.this));
                return;
            }
            List<TimePieceBean> items = recordInfoBean.getItems();
            // A non-empty list is sorted in place by its natural order before caching under
            // p2pCamera's day key, so getDayPieces hands pieces back in that order.
            if (items != null && items.size() != 0) {
                Collections.sort(items);
                dayPieceCache.put(p2pCamera.getDayKey(), items);
            }
            // 2045 follows whenever the count is non-zero, even if items came back null or empty
            // and nothing was cached.
            mHandler.sendEmptyMessage(2045);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void queryRecordDaysByMonth(int year, int month) {
        // The key is the year's digits followed by the month's digits with no separator, e.g. year
        // 12 and month 3 give "123".
        String key = String.valueOf(year) + String.valueOf(month);
        // A cached month answers at once with 2035 and sends no camera request. Success and
        // failure also both end in 2035, so the panel reads getMonthDaysCache after it whatever
        // happened.
        if (monthDaysCache.containsKey(key)) {
            mHandler.sendEmptyMessage(2035);
        } else {
            p2pCamera.queryRecordDaysByMonth(year, month, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    handlePlaybackDays(data);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    mHandler.sendEmptyMessage(2035);
                }
            });
        }
    }

    public final void handlePlaybackDays(String responseTip) {
        // Unlike handleRecordInfo there is no try here, so a parse failure throws out of onSuccess
        // before 2035 is posted.
        MonthDays monthDays = JSON.parseObject(responseTip, MonthDays.class);
        monthDaysCache.put(p2pCamera.getMonthKey(), monthDays.getDataDays());
        mHandler.sendEmptyMessage(2035);
    }

    @Override
    public void startPlaybackPiece(TimePieceBean timePieceBean) {
        // No null check here: the piece must be non-null. Playback starts at the piece's play
        // time, so a position set earlier starts mid piece, and results post 2027 instead of 2025.
        setSelectedTimePiece(timePieceBean);
        p2pCamera.startPlayBack(timePieceBean.getStartTime(), timePieceBean.getEndTime(), timePieceBean.getPlayTime(),
                new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        playbackStatus = 1;
                        mHandler.sendMessage(MessageBuilder.build(2027, data));
                        CameraNotifier.report(getDevId(), CameraNotifyModel.ACTION.PLAYBACK_DATA, CameraNotifyModel.SUB_ACTION.START, System.identityHashCode(CameraPlaybackPanelModel.this));
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        mHandler.sendMessage(MessageBuilder.build(2027, 1, errCode));
                        CameraNotifier.report(getDevId(), CameraNotifyModel.ACTION.PLAYBACK_DATA, CameraNotifyModel.SUB_ACTION.START,"", "", System.identityHashCode(CameraPlaybackPanelModel.this));
                    }
                }, new OperationDelegateCallBack() {

                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        playbackStatus = 3;
                        mHandler.sendEmptyMessage(2040);
                        CameraNotifier.report(getDevId(), CameraNotifyModel.ACTION.PLAYBACK_DATA, CameraNotifyModel.SUB_ACTION.STOP, System.identityHashCode(CameraPlaybackPanelModel.this));
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {

                    }
                });
    }

    @Override
    public void resetPlayback() {
        // Touches only recordingController; the playback session and dayPieceCache are left as
        // they are.
        recordingController.tick();
    }

    @Override
    public void clearDayCache() {
        // Touches only recordingController; neither cache is emptied here.
        recordingController.reset();
    }

    @Override
    public void resumePlayback() {
        // Success moves the status to 1 and posts 2030. Failure only reports, so the panel gets no
        // message and the status stays as it was.
        p2pCamera.resumePlayBack(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                playbackStatus = 1;
                mHandler.sendEmptyMessage(2030);
                CameraNotifier.report(getDevId(), CameraNotifyModel.ACTION.PLAYBACK_DATA, CameraNotifyModel.SUB_ACTION.RESUME, System.identityHashCode(CameraPlaybackPanelModel.this));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                CameraNotifier.report(getDevId(), CameraNotifyModel.ACTION.PLAYBACK_DATA, CameraNotifyModel.SUB_ACTION.RESUME,"", "", System.identityHashCode(CameraPlaybackPanelModel.this));
            }
        });
    }

    @Override
    public void pausePlayback() {
        // Success moves the status to 2 and posts 2026; failure only reports, with no message and
        // no status change.
        p2pCamera.pausePlayBack(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                playbackStatus = 2;
                mHandler.sendEmptyMessage(2026);
                CameraNotifier.report(getDevId(), CameraNotifyModel.ACTION.PLAYBACK_DATA, CameraNotifyModel.SUB_ACTION.PAUSE, System.identityHashCode(CameraPlaybackPanelModel.this));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                CameraNotifier.report(getDevId(), CameraNotifyModel.ACTION.PLAYBACK_DATA, CameraNotifyModel.SUB_ACTION.PAUSE,"", "", System.identityHashCode(CameraPlaybackPanelModel.this));
            }
        });
    }

    @Override
    public void stopPlayback() {
        // Both outcomes are ignored: playbackStatus is not changed and no message is posted, so
        // callers must not wait for one.
        p2pCamera.stopPlayBack(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
            }
        });
    }

    @Override
    public List<TimePieceBean> getDayPieces() {
        // Returns null when the selected day has no cached entry, for example before
        // handleRecordInfo stored it or after the board cleared the cache.
        return dayPieceCache.get(selectedDay);
    }

    @Override
    public Map<String, List<String>> getMonthDaysCache() {
        // The live map is returned, so a caller's changes show up here and in the cache check of
        // queryRecordDaysByMonth.
        return monthDaysCache;
    }

    @Override
    public void startPlay() {
        // Posts 2041 with arg 0 on success and arg 1 on failure. The failure report always carries
        // the fixed code "10004" instead of the camera's error code.
        p2pCamera.startPreview(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                playing = true;
                mHandler.sendMessage(MessageBuilder.build(2041, 0));
                CameraNotifier.report(getDevId(), CameraNotifyModel.ACTION.PREVIEW, CameraNotifyModel.SUB_ACTION.START, System.identityHashCode(CameraPlaybackPanelModel.this));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendMessage(MessageBuilder.build(2041, 1));
                CameraNotifier.report(getDevId(), CameraNotifyModel.ACTION.PREVIEW, CameraNotifyModel.SUB_ACTION.START, "10004","", System.identityHashCode(CameraPlaybackPanelModel.this));
            }
        });
    }

    @Override
    public void startAudioTalk() {
        // talking follows the outcome. Success posts 2022; failure posts 2021, and its report
        // carries the camera's error code.
        p2pCamera.startAudioTalk(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                talking = true;
                mHandler.sendEmptyMessage(2022);
                CameraNotifier.report(getDevId(), CameraNotifyModel.ACTION.TALK_RESULT, CameraNotifyModel.SUB_ACTION.START, talking, System.identityHashCode(CameraPlaybackPanelModel.this));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                talking = false;
                mHandler.sendEmptyMessage(2021);
                CameraNotifier.report(getDevId(), CameraNotifyModel.ACTION.TALK_RESULT, CameraNotifyModel.SUB_ACTION.START, String.valueOf(errCode), "", System.identityHashCode(CameraPlaybackPanelModel.this));
            }
        });
    }

    @Override
    public void stopAudioTalk() {
        // Both outcomes clear talking and post 2023, so the panel treats a failed stop the same as
        // a stopped talk.
        p2pCamera.stopAudioTalk(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                talking = false;
                mHandler.sendEmptyMessage(2023);
                CameraNotifier.report(getDevId(), CameraNotifyModel.ACTION.TALK_RESULT, CameraNotifyModel.SUB_ACTION.STOP, talking, System.identityHashCode(CameraPlaybackPanelModel.this));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                talking = false;
                mHandler.sendEmptyMessage(2023);
                CameraNotifier.report(getDevId(), CameraNotifyModel.ACTION.TALK_RESULT, CameraNotifyModel.SUB_ACTION.STOP, talking, System.identityHashCode(CameraPlaybackPanelModel.this));

            }
        });
    }

    @Override
    public void stopPreview() {
        // playing is cleared only on success; a failed stop leaves it true and posts nothing.
        p2pCamera.stopPreview(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                playing = false;
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {

            }
        });
    }

    @Override
    public void setMute(ICameraP2P.PLAYMODE playMode) {
        // toggles between muted (1) and unmuted (0)
        int targetMode = muteMode == 1 ? 0 : 1;
        p2pCamera.setMute(playMode, targetMode, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                // muteMode takes the camera's reply, not targetMode, and Integer.parseInt throws
                // if the reply is not a number.
                muteMode = Integer.parseInt(data);
                mHandler.sendMessage(MessageBuilder.build(2024, 0, muteMode));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendMessage(MessageBuilder.build(2024, 1));
            }
        });
    }

    @Override
    public void setMute(ICameraP2P.PLAYMODE playMode, int mute) {
        // Sends the given value instead of toggling; the stored mode again comes from the reply.
        p2pCamera.setMute(playMode, mute, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                muteMode = Integer.parseInt(data);
                mHandler.sendMessage(MessageBuilder.build(2024, 0, muteMode));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendMessage(MessageBuilder.build(2024, 1));
            }
        });
    }

    @Override
    public void showCameraView(Object view) {
        p2pCamera.generateCameraView(view);
    }

    public void startRecordLocal(String filePath, String startTime) {
        // The recording flag follows the outcome, with 2019 posted on success and 2018 on failure.
        p2pCamera.startRecordLocalMp4(filePath, mContext, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                recording = true;
                mHandler.sendEmptyMessage(2019);
                CameraNotifier.report(getDevId(), CameraNotifyModel.ACTION.RECORD_RESULT, CameraNotifyModel.SUB_ACTION.START, System.identityHashCode(CameraPlaybackPanelModel.this));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                recording = false;
                mHandler.sendEmptyMessage(2018);
                CameraNotifier.report(getDevId(), CameraNotifyModel.ACTION.RECORD_RESULT, CameraNotifyModel.SUB_ACTION.START,"", "", System.identityHashCode(CameraPlaybackPanelModel.this));
            }
        });
    }

    @Override
    public void stopRecordLocalMp4() {
        // Either outcome clears recording. Success posts 2020 with arg 0 and the reply data;
        // failure posts 2020 with arg 1.
        p2pCamera.stopRecordLocalMp4(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                recording = false;
                mHandler.sendMessage(MessageBuilder.build(2020, 0, data));
                CameraNotifier.report(getDevId(), CameraNotifyModel.ACTION.RECORD_RESULT, CameraNotifyModel.SUB_ACTION.STOP, System.identityHashCode(CameraPlaybackPanelModel.this));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                recording = false;
                mHandler.sendMessage(MessageBuilder.build(2020, 1));
                CameraNotifier.report(getDevId(), CameraNotifyModel.ACTION.RECORD_RESULT, CameraNotifyModel.SUB_ACTION.STOP, "", "", System.identityHashCode(CameraPlaybackPanelModel.this));
            }
        });
    }

    @Override
    public void startRecordTimer() {
        // This and the other timer and PTZ calls below do nothing when mqttManager is null, and no
        // message comes back.
        if (mqttManager != null) {
            mqttManager.startRecordTimer();
        }
    }

    @Override
    public void stopRecordTimer() {
        if (mqttManager != null) {
            mqttManager.stopRecordTimer();
        }
    }

    @Override
    public void pauseRecordTimer() {
        if (mqttManager != null) {
            mqttManager.pauseRecordTimer();
        }
    }

    @Override
    public void resumeRecordTimer() {
        if (mqttManager != null) {
            mqttManager.resumeRecordTimer();
        }
    }

    @Override
    public void ptzControl(PTZDirection direction) {
        if (mqttManager != null) {
            mqttManager.startPtz(direction);
        }
    }

    /** PTZ moves only when the camera allows them (the manager's guard of a PTZ move). */
    @Override
    public boolean isSupportPtz() {
        return mqttManager != null && mqttManager.isSupportPtz();
    }

    /** Ends a PTZ move (the manager's argument-less PTZ call). */
    @Override
    public void stopPtz() {
        if (mqttManager != null) {
            mqttManager.stopPtz();
        }
    }

    @Override
    public boolean isSupportChime() {
        // False whenever mqttManager is null.
        return mqttManager != null && mqttManager.isSupportChime();
    }

    @Override
    public Object getChimeType() {
        // There is no null guard here, so mqttManager must exist. The same holds for
        // getDeviceStatus, isFeatureSupported, the temperature and humidity handlers and
        // getWifiSignalLevel.
        return mqttManager.getChimeMode();
    }

    /** Asks the camera for the SD-card format progress; it answers as an SDCARD PROGRESS event (2062). */
    @Override
    public void queryFormatProgress() {
        if (mqttManager != null) {
            mqttManager.queryFormatState();
        }
    }

    @Override
    public void getVideoClarity() {
        // Posts 2054 with arg 0 and the parsed clarity on success, and with arg 1 on failure.
        p2pCamera.getVideoClarity(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                videoClarity = Integer.parseInt(data);
                mHandler.sendMessage(MessageBuilder.build(2054, 0, videoClarity));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendMessage(MessageBuilder.build(2054, 1));
            }
        });
    }

    @Override
    public void switchVideoClarity() {
        // Alternates between 4 and 2: 4 goes to 2, and any other value, including -1 before
        // getVideoClarity answered, goes to 4.
        int targetVideoClarity = videoClarity == 4 ? 2 : 4;
        p2pCamera.setVideoClarity(targetVideoClarity, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                videoClarity = Integer.parseInt(data);
                mHandler.sendMessage(MessageBuilder.build(2054, 0, videoClarity));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendMessage(MessageBuilder.build(2054, 1));
            }
        });
    }

    @Override
    public void handleTemperature() {
        // A device without temperature support gets no result at all; a supported one with no
        // reading gets error 2003.
        if (mqttManager.isSupportTemperature()) {
            Object data = mqttManager.getTemperature();
            if (data != null) {
                this.resultSuccess(2001, String.valueOf(data));
            } else {
                this.resultError(2003, "temperature_error", "null");
            }
        }
    }

    @Override
    public boolean isFeatureSupported() {
        return mqttManager.isFeatureSupported();
    }

    @Override
    public void handleHumidity() {
        if (mqttManager.isSupportHumidity()) {
            Object data = mqttManager.getHumidity();
            if (data != null) {
                // The reading is sent as text with a percent sign added, e.g. 45 becomes "45%".
                this.resultSuccess(2002, data + "%");
            } else {
                this.resultError(2004, "humidity_error", "null");
            }
        }
    }

    @Override
    public String getRecordingTime() {
        // Gives the elapsed time kept by recordingController as text.
        return recordingController.formatTime();
    }

    @Override
    public boolean isRecording() {
        return recording;
    }

    @Override
    public boolean isTalking() {
        return talking;
    }

    @Override
    public boolean isConnect() {
        return p2pCamera.isConnecting();
    }

    @Override
    public boolean isAudioEnabled() {
        // True for any value but 0, so the initial -1 counts as enabled.
        return muteMode != 0;
    }

    @Override
    public boolean inOnline() {
        // deviceBean must be set, as it must be for getDeviceName and getCallMode.
        return deviceBean.getIsOnline();
    }

    @Override
    public String getDeviceName() {
        return deviceBean.getName();
    }

    @Override
    public int getSdkProvider() {
        return super.getSdkProvider();
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    /** The panel shows the started preview (2058): the live picture plays. */
    @Override
    public void onPreviewStarted() {
        playing = true;
    }

    @Override
    public String getSelectedDay() {
        return selectedDay;
    }

    @Override
    public Object getDeviceStatus() {
        return mqttManager.getDeviceStatus();
    }

    @Override
    public ICameraP2P.PLAYMODE getPlayMode() {
        return playMode;
    }

    @Override
    public boolean isMuted() {
        if (mqttManager != null) {
            return mqttManager.isMuted();
        }
        return false;
    }

    @Override
    public int getWifiSignalLevel() {
        // 5 is returned when the signal is unsupported or its value is not an Integer.
        if (mqttManager.isSupportWifiSignal()) {
            Object data = mqttManager.getWifiSignal();
            if (data instanceof Integer) {
                return (Integer) data;
            }
        }
        return 5;
    }

    @Override
    public int getSavedPlayState() {
        return savedPlayState;
    }

    @Override
    public int getSavedPlaybackMode() {
        return savedPlaybackMode;
    }

    @Override
    public int getPlaybackStatus() {
        return playbackStatus;
    }

    @Override
    public int getCallMode() {
        // A new IpcConfigStore for this device is built on each call to read "callmode", with -1
        // passed as the fallback.
        return new IpcConfigStore(mContext, deviceBean.getDevId()).getInt("callmode", -1);
    }

    @Override
    public boolean isExtraFeatureEnabled() {
        // Always false, whatever the device.
        return false;
    }

    @Override
    public void onDestroy() {
        // This model's own business objects are released before super.onDestroy, and each has its
        // own null check.
        if (cameraBusiness != null) {
            cameraBusiness.onDestroy();
        }
        if (ipcBusiness != null) {
            ipcBusiness.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onEventMainThread(CameraNotifyModel model) {
        // The base class handles the event first; then the action picks one handler.
        super.onEventMainThread(model);
        switch (model.getAction()) {
            case SESSION:
                // A SESSION event is shown as a failed connect, the same 2033 with arg 1 that the
                // connect failure posts, with the error message as payload.
                mHandler.sendMessage(MessageBuilder.build(2033, 1, model.getErrorMsg()));
                break;
            case PREVIEW:
                handlePlaybackControl(model);
                break;
            case PLAYBACK_DATA:
                handleDayRequest(model);
                break;
            case FRAME_DATA:
                // Each FRAME_DATA event posts 2052 with no payload.
                mHandler.sendEmptyMessage(2052);
                break;
            case SNAP_OPERATION:
                snapshot();
                break;
            case RECORD_OPERATION:
                handleRecordEvent(model);
                break;
            case TALK_OPERATION:
                handleTalkEvent(model);
                break;
            case SDCARD:
                // SDCARD and FIRMWARE_UPGRADE events are dropped unless foreground is set.
                if (foreground) {
                    handleSdcardEvent(model);
                }
                break;
            case WIFI_SIGNAL:
                handleWifiSignal(model);
                break;
            case FIRMWARE_UPGRADE:
                if (foreground) {
                    handleRequestStatus(model);
                }
                break;
            default:
                break;
        }
    }

    public final void handleSdcardEvent(CameraNotifyModel model) {
        switch (model.getSubAction()) {
            case SDCARD_STATUS:
                // Status 1 maps to arg 0 and any other status to arg 1, and both carry the event
                // data.
                if (model.getStatus() == 1) {
                    mHandler.sendMessage(MessageBuilder.build(2061, 0, model.getData()));
                } else {
                    mHandler.sendMessage(MessageBuilder.build(2061, 1, model.getData()));
                }
                break;
            case PROGRESS:
                // Status 0 and any unknown status post nothing; 1 carries the progress data and 2
                // the error message.
                switch (model.getStatus()) {
                    case 0:
                    default:
                        break;
                    case 1:
                        mHandler.sendMessage(MessageBuilder.build(2062, 0, model.getData()));
                        break;
                    case 2:
                        mHandler.sendMessage(MessageBuilder.build(2062, 1, model.getErrorMsg()));
                        break;
                }
                break;
            case FORMAT:
                // Status 1 posts 2063 with arg 0; any other status posts arg 1 with the error
                // message.
                if (model.getStatus() == 1) {
                    mHandler.sendMessage(MessageBuilder.build(2063, 0));
                } else {
                    mHandler.sendMessage(MessageBuilder.build(2063, 1, model.getErrorMsg()));
                }
                break;
            default:
                break;
        }
    }

    public final void handleTalkEvent(CameraNotifyModel model) {
        switch (model.getSubAction()) {
            case START:
                // Talk is started first. In call mode 1 with muteMode 0, setMute then toggles to
                // target 1 for the current play mode, and neither request waits for the other.
                startAudioTalk();
                if (getCallMode() == 1) {
                    if (!isAudioEnabled()) {
                        setMute(getPlayMode());
                    }
                }
                break;
            case STOP:
                stopAudioTalk();
                break;
            default:
                break;
        }
    }

    public final void handleRecordEvent(CameraNotifyModel model) {
        switch (model.getSubAction()) {
            case START:
                // The path comes from CameraFileNamer for this device, and the current time in
                // milliseconds is passed as startTime.
                startRecordLocal(CameraFileNamer.recordPath(getDevId()), String.valueOf(System.currentTimeMillis()));
                break;
            case STOP:
                stopRecordLocalMp4();
                break;
            default:
                break;
        }
    }

    public final void handleRequestStatus(CameraNotifyModel model) {
        switch (model.getSubAction()) {
            case REQUEST_STATUS:
                // Only REQUEST_STATUS is forwarded, as result 3010 with the event data.
                this.resultSuccess(3010, model.getData());
                break;
            default:
                break;
        }
    }

    // status 1 reports the signal value, status 2 reports an error
    public final void handleWifiSignal(CameraNotifyModel model) {
        // Any status other than 1 or 2 posts nothing; the value goes out as text under 2000, the
        // error under 1999.
        int status = model.getStatus();
        if (status != 1) {
            if (status == 2) {
                this.resultError(1999, model.getErrorCode(), model.getErrorMsg());
            }
        } else {
            this.resultSuccess(2000, String.valueOf(model.getData()));
        }
    }

    public final void handleDayRequest(CameraNotifyModel model) {
        switch (model.getSubAction()) {
            case CONTROLBORAD_REQUEST_DAY:
                // 2057 is posted before the day is set, so the panel hears of the request before
                // the day query goes out. The event data must be a String, or the cast in
                // setSelectedDayObject throws.
                mHandler.sendEmptyMessage(2057);
                setSelectedDayObject(model.getData());
                break;
            default:
                break;
        }
    }

    public final void handlePlaybackControl(CameraNotifyModel model) {
        // When the board stops play, 2056 is posted, the preview stops and any talk ends. muteMode
        // is saved, and playMode switches to PLAYBACK, so later snapshots and mute toggles act on
        // playback.
        if (model.getSubAction() == CameraNotifyModel.SUB_ACTION.CONTROLBORAD_STOP_PLAY) {
            mHandler.sendEmptyMessage(2056);
            stopPreview();
            if (isTalking()) {
                stopAudioTalk();
            }
            savedPlayState = muteMode;
            playMode = ICameraP2P.PLAYMODE.PLAYBACK;
        } else if (model.getSubAction() == CameraNotifyModel.SUB_ACTION.CONTROLBORAD_START_PLAY) {
            // playMode goes back to LIVE before startPlay, so anything reading it during the start
            // sees live mode.
            playMode = ICameraP2P.PLAYMODE.LIVE;
            mHandler.sendEmptyMessage(2055);
            startPlay();
        } else if (model.getSubAction() == CameraNotifyModel.SUB_ACTION.CONTROLBORAD_STOP_PLAYBACK) {
            // After muteMode is saved and playback stops, the day cache is emptied, so
            // getDayPieces returns null until a day is queried again; the month cache is kept.
            savedPlaybackMode = muteMode;
            stopPlayback();
            dayPieceCache.clear();
        }
    }

    public final void snapshot() {
        // Without a p2pCamera nothing is captured and no 2017 message is posted.
        if (p2pCamera != null) {
            String path = CameraFileNamer.snapshotPath(getDevId());
            // playMode chooses whether the live or the playback picture is captured; 2017 with arg
            // 0 or 1 reports the outcome.
            p2pCamera.snapshot(path, mContext, playMode, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    mHandler.sendMessage(MessageBuilder.build(2017, 0));
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    mHandler.sendMessage(MessageBuilder.build(2017, 1));
                }
            });
        }
    }

    public static void setSelectedTimePiece(TimePieceBean timePiece) {
        // Writes the static field, so the choice is seen by every instance.
        selectedTimePiece = timePiece;
    }

    public final void setSelectedDayObject(Object obj) {
        // The object must be a String; any other type throws ClassCastException, while null passes
        // through and leaves the day empty with no query.
        this.setSelectedDay((String) obj);
    }


}
