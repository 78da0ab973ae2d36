/*
 * Contract of the white panel's camera model as its presenter sees it. It covers the device's
 * connection and online state, live preview and SD-card playback with their pause, resume and
 * stop, talk and mute, local recording with a timer that can be started, paused, resumed and
 * stopped, PTZ moves, video clarity, and the temperature, humidity and Wi-Fi readings. It also
 * holds the record calendar's state: the selected day, that day's record pieces, and the per-month
 * day cache.
 */
package com.tuya.smart.camera.whitepanel.model;

import com.tuya.smart.camera.devicecontrol.mode.PTZDirection;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.uiview.bean.TimePieceBean;
import java.util.List;
import java.util.Map;

/** ITYCameraPanelModel: the white live/playback panel's model (CameraPlaybackPanelModel), as CameraPanelPresenter calls it. */
public interface ITYCameraPanelModel {

    void connect();

    void disconnect();

    String getDevId();

    String getDeviceName();

    ICameraP2P.PLAYMODE getPlayMode();

    int getSdkProvider();

    String getSelectedDay();

    void getVideoClarity();

    void handleRecordInfo(Object day);

    /**
     * The online check keeps its name as declared; isConnect is a separate query for the
     * connection that connect and disconnect manage.
     */
    boolean inOnline();

    boolean isConnect();

    boolean isPlaying();

    boolean isRecording();

    boolean isShare();

    boolean isTalking();

    void onDestroy();

    void onPause();

    void onResume();

    void pausePlayback();

    void queryRecordDaysByMonth(int year, int month);

    void resumePlayback();

    void startAudioTalk();

    void startPlay();

    void stopAudioTalk();

    void stopPlayback();

    void stopPreview();

    void switchVideoClarity();

    void startPlaybackSelected(TimePieceBean timePieceBean);

    void setSelectedDay(String day);

    void startPlaybackPiece(TimePieceBean timePieceBean);

    void resetPlayback();

    void clearDayCache();

    /**
     * Returns the record pieces of the selected day, the same TimePieceBean type the view's time
     * ruler draws from.
     */
    List<TimePieceBean> getDayPieces();

    /**
     * Has the same Map of String to day-string lists that ITYCameraPanelView.updateCalender takes,
     * so a cached month can go to the view as it is.
     */
    Map<String, List<String>> getMonthDaysCache();

    void setMute(ICameraP2P.PLAYMODE playMode);

    /**
     * One overload takes only the play mode and the other also takes an explicit mute value.
     */
    void setMute(ICameraP2P.PLAYMODE playMode, int mute);

    void showCameraView(Object view);

    void stopRecordLocalMp4();

    void startRecordTimer();

    void stopRecordTimer();

    void pauseRecordTimer();

    void resumeRecordTimer();

    void ptzControl(PTZDirection direction);

    void handleTemperature();

    boolean isFeatureSupported();

    void handleHumidity();

    String getRecordingTime();

    boolean isAudioEnabled();

    Object getDeviceStatus();

    boolean isMuted();

    int getWifiSignalLevel();

    int getSavedPlayState();

    int getSavedPlaybackMode();

    int getPlaybackStatus();

    int getCallMode();

    boolean isExtraFeatureEnabled();

    boolean isInitCamera();

    void startRecordLocal(String filePath, String startTime);

    void onPreviewStarted();

    boolean isSupportPtz();

    void stopPtz();

    boolean isSupportChime();

    Object getChimeType();

    void queryFormatProgress();
}
