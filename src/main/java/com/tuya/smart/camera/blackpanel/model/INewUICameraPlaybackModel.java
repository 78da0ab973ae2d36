/*
 * Declares what the SD-card playback screen needs from its model: connection and stream control,
 * record-day and time-piece queries, playing a piece with pause, resume, speed and play mode, and
 * local snapshots and recordings. Parameters carry no meaningful names, so their meaning rests
 * with the implementing class, not with this interface.
 */
package com.tuya.smart.camera.blackpanel.model;

import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P.PLAYMODE;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.uiview.bean.TimePieceBean;
import java.util.List;
import java.util.Map;

/** INewUICameraPlaybackModel: camera contract, written from its callers; members are the ones the code calls or overrides. */
public interface INewUICameraPlaybackModel {

    void deleteRecords(String p0);

    /**
     * Record days come back as a map from a string key to a list of day strings.
     */
    Map<String, List<String>> getRecordDays();

    List<TimePieceBean> getTimePieces(String p0);

    void activateStream();

    void awakeDevice(boolean p0);

    void clearTimePieces();

    void connect();

    void disconnect();

    void downloadRange(int p0, int p1);

    void finishDaySwitch();

    String getCurrentDate();

    TimePieceBean getCurrentTimePiece();

    String getDevId();

    int getNextTimePieceIndex();

    int getPlayBackSpeed();

    /**
     * Returns the same nested PLAYMODE type that setPlayMode and switchPlayMode take.
     */
    ICameraP2P.PLAYMODE getPlayMode();

    int getPlayState();

    int getSdCardStatus();

    int getSdkProvider();

    boolean inOnline();

    boolean isBusy();

    boolean isConnect();

    boolean isDeviceSleep();

    boolean isInitCamera();

    boolean isPaused();

    boolean isPlaying();

    boolean isReady();

    boolean isRecording();

    boolean isShare();

    boolean isStreamActive();

    boolean isStreamRunning();

    boolean isTimePieceReady();

    /**
     * Loading takes a string and a flag; clearTimePieces empties the pieces and isTimePieceReady
     * reports whether they are in.
     */
    void loadTimePieces(String p0, boolean p1);

    void onDestroy();

    void onPause();

    void onResume();

    void pausePlayback();

    void playTimePiece(TimePieceBean p0);

    void prepare();

    void queryFormatProgress();

    void queryRecordDays(int p0, int p1);

    void resetState();

    void resumePlayback();

    void setConnecting(boolean p0);

    void setCurrentDate(String p0);

    void setCurrentTimePiece(TimePieceBean p0);

    void setPlayData(Object p0);

    void snapshot(String p0);

    void startPlayback();

    void startRecord(String p0, String p1);

    void stopPlayback();

    void stopRecord();

    void stopStream();

    void setPlayMode(PLAYMODE p0);

    /**
     * Play mode can be changed in two ways, setPlayMode and switchPlayMode; both take the same
     * PLAYMODE.
     */
    void switchPlayMode(PLAYMODE p0);
}
