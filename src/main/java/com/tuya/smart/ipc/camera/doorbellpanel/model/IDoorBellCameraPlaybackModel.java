/*
 * Declares the doorbell playback model. queryRecordDays takes a year and month and
 * queryRecordTimeSlices a year, month and day. getMonthDays maps String keys to lists of day
 * strings, and getTimePieces takes a day key, such as the one getDayKey returns, and returns
 * TimePieceBean segments. startPlayback takes one of those segments.
 */
package com.tuya.smart.ipc.camera.doorbellpanel.model;

import com.tuya.smart.camera.uiview.bean.TimePieceBean;
import java.util.List;
import java.util.Map;

/** IDoorBellCameraPlaybackModel: camera contract, implemented by DoorBellPlaybackModel.java; members are the ones the code calls or overrides. */
public interface IDoorBellCameraPlaybackModel {

    void generateCameraView(Object view);

    String getDayKey();

    String getDeviceName();

    Map<String, List<String>> getMonthDays();

    int getPlayerType();

    int getSdkProvider();

    List<TimePieceBean> getTimePieces(String dayKey);

    boolean isMuted();

    void onDestroy();

    void onPause();

    void onResume();

    void pausePlayback();

    void queryRecordDays(int year, int month);

    void queryRecordTimeSlices(int year, int month, int day);

    void resumePlayback();

    void startPlayback(TimePieceBean piece);

    void stopDeviceManager();

    void syncMuteState();

    void toggleMute();
}
