/*
 * Drives playback of recorded video on a doorbell camera through the p2p camera inherited from
 * CameraPanelModel3. Each request is asynchronous: its callback turns the result into a numbered
 * message on mHandler, and the UI then reads cached state back through getters. Record queries
 * fill two caches, time pieces per day key and record days per month key, each keyed by the key
 * p2pCamera reports when the reply arrives. Mute state is mirrored in muteState, where 1 means
 * muted.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.bean.RecordInfoBean;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.ipccamerasdk.bean.MonthDays;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.uiview.bean.TimePieceBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.camera.doorbellpanel.model.IDoorBellCameraPlaybackModel;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DoorBellPlaybackModel extends CameraPanelModel3 implements IDoorBellCameraPlaybackModel {
    /**
     * Maps a day key to that day's record pieces, newest first; a day is added only when a query
     * returns at least one item, so getTimePieces gives null for days never loaded or found empty.
     */
    public Map<String, List<TimePieceBean>> timePieces = new HashMap<>();

    /**
     * Maps a month key to the record days the camera reported; a later reply for the same month
     * replaces the list.
     */
    public Map<String,List<String>> monthDays = new HashMap<>();

    /**
     * Last mute value read from or confirmed by the camera; 0 until syncMuteState or a toggle
     * succeeds.
     */
    public int muteState;

    @Override
    public String getDeviceName() {
        return deviceBean != null ? deviceBean.getName() : "";
    }

    public DoorBellPlaybackModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
    }

    @Override
    public void generateCameraView(Object view) {
        if (p2pCamera != null) {
            p2pCamera.generateCameraView(view);
        }
    }

    @Override
    public void syncMuteState() {
        // Posts 2024 with 0 and the value read, the same message a successful toggle sends.
        muteState = p2pCamera.getMute(ICameraP2P.PLAYMODE.PLAYBACK);
        mHandler.sendMessage(MessageBuilder.create(2024, 0, muteState));
    }

    @Override
    public void toggleMute() {
        // Flips only the cached value: 1 asks for 0 and anything else asks for 1, so the cache
        // should be synced first.
        int target = (muteState == 1) ? 0 : 1;
        p2pCamera.setMute(ICameraP2P.PLAYMODE.PLAYBACK, target, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                // The reply string becomes the new state; a reply that is not an integer throws
                // NumberFormatException here.
                muteState = Integer.parseInt(data);
                mHandler.sendMessage(MessageBuilder.create(2024, 0, muteState));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                // Failure posts 2024 with 1 and no state, and muteState keeps its old value.
                mHandler.sendMessage(MessageBuilder.create(2024, 1));
            }
        });
    }

    @Override
    public boolean isMuted() {
        return muteState == 1;
    }

    @Override
    public void pausePlayback() {
        p2pCamera.pausePlayBack(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                mHandler.sendEmptyMessage(2026);
            }

            // A failed pause posts no message.
            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {

            }
        });
    }

    @Override
    public void resumePlayback() {
        p2pCamera.resumePlayBack(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String result) {

                mHandler.sendMessage(MessageBuilder.create(2025, result));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                resultError(2039, "", "play error");
            }
        });
    }

    @Override
    public int getPlayerType() {
        // Falls back to 5 when mqttManager is missing or disconnected, or returns something other
        // than an Integer.
        if (mqttManager != null && mqttManager.isConnected()) {
            Object mIndex = mqttManager.getPlayerType();
            if (mIndex instanceof Integer) {
                return (Integer) mIndex;
            }
        }
        return 5;
    }

    @Override
    public void queryRecordTimeSlices(int year, int month, int day) {
        p2pCamera.queryRecordTimeSliceByDay(year, month, day, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {

                handleRecordInfo(data);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                resultError(2046, "", "play error");
            }
        });
    }

    @Override
    public void queryRecordDays(int year, int month) {
        p2pCamera.queryRecordDaysByMonth(year, month, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                parseMonthDays(data);
            }

            // Failure is dropped: monthDays keeps its previous entry and no message is posted.
            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {

            }
        });
    }

    @Override
    public void startPlayback(TimePieceBean piece) {
        // Start, end and play times come from the piece. The first callback reports the start
        // (2025 with the result, or error 2039). The second posts 2040 on success, the same code
        // onDestroy's stop callback sends.
        p2pCamera.startPlayBack(piece.getStartTime(), piece.getEndTime(),
                piece.getPlayTime(),
                new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String result) {
                        mHandler.sendMessage(MessageBuilder.create(2025, result));
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        resultError(2039, "", "play error");
                    }
                }, new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        mHandler.sendEmptyMessage(2040);
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {

                    }
                });

    }

    @Override
    public List<TimePieceBean> getTimePieces(String dayKey) {
        return timePieces.get(dayKey);
    }

    @Override
    public void onEventMainThread(CameraNotifyModel notifyModel) {
        String message = "CameraNotifyModel " + notifyModel.toString();
        // The parent handles the event first; only FRAME_DATA adds message 2052 here.
        super.onEventMainThread(notifyModel);
        switch (notifyModel.getAction()) {
            case FRAME_DATA:
                mHandler.sendEmptyMessage(2052);
                break;
            default:
                break;
        }
    }

    public final void handleRecordInfo(Object data) {
        // A count of 0 posts 2105 and leaves the cache as it was.
        RecordInfoBean recordInfoBean = JSON.parseObject(data.toString(), RecordInfoBean.class);
        if (recordInfoBean.getCount() == 0) {
            mHandler.sendEmptyMessage(2105);
        } else {
            // newest pieces first
            List<TimePieceBean> timePieceBeans = recordInfoBean.getItems();
            // With a nonzero count but a null or empty item list nothing is stored, yet 2045 is
            // still posted.
            if (timePieceBeans != null && timePieceBeans.size() != 0) {
                // Reverses in place, and the reversed list itself becomes the cached value.
                Collections.reverse(timePieceBeans);
                timePieces.put(p2pCamera.getDayKey(), timePieceBeans);
            }
            mHandler.sendEmptyMessage(2045);
        }
    }

    public final void parseMonthDays(String monthDaysString) {
        MonthDays mMonthDays = com.alibaba.fastjson.JSON.parseObject(monthDaysString, MonthDays.class);
        // Replaces any list already stored for the camera's current month key, then posts 2035.
        monthDays.put(p2pCamera.getMonthKey(), mMonthDays.getDataDays());
        mHandler.sendEmptyMessage(2035);
    }

    @Override
    public Map<String, List<String>> getMonthDays() {
        // Returns the live map, so callers see later updates and any change they make alters the
        // cache.
        return monthDays;
    }

    @Override
    public int getSdkProvider() {
        return super.getSdkProvider();
    }

    @Override
    public void onDestroy() {
        if (p2pCamera != null) {
            // Stop is requested before the parent's cleanup runs, and its result is not awaited.
            p2pCamera.stopPlayBack(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    mHandler.sendEmptyMessage(2040);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {

                }
            });
        }
        super.onDestroy();
    }

    @Override
    public String getDayKey() {
        // Same key handleRecordInfo stores under, so it can be passed to getTimePieces.
        return p2pCamera.getDayKey();
    }

    @Override
    public void stopDeviceManager() {
        // Stops only mqttManager; the p2p session and playback are left as they are.
        if (mqttManager != null) {
            mqttManager.stop();
        }
    }
}
