/*
 * Declares the live panel's model: connection, preview, sound, talk, snapshot, recording, clarity,
 * sleep, PTZ and power readings. The default methods at the end only forward to abstract members,
 * so an implementer supplies the abstract ones and the readable names come with them. Several
 * names share one target: applyAudioState and resumeAudio both call applyStoredMute, and stopPlay
 * and stopLiveStream both call stopPreview.
 */
package com.tuya.smart.camera.blackpanel.model;

import com.tuya.smart.camera.devicecontrol.mode.PTZDirection;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;

/**
 * ITYCameraPanelModel: the live panel's model, implemented by CameraPanel under the obfuscated names below.
 * CameraPanelPresenter2 calls it by readable names; the defaults at the end map each one to its member.
 */
public interface ITYCameraPanelModel {

    void generateCameraView(Object surface);

    void connect();

    void disconnect();

    String getDevId();

    String getDeviceName();

    int getSdkProvider();

    boolean inOnline();

    boolean isConnect();

    boolean isInitCamera();

    boolean isPlaying();

    boolean isRecording();

    boolean isShare();

    boolean isTalking();

    void onDestroy();

    void onPause();

    void onResume();

    void setVideoClarity(int clarity);

    void startPlay();

    void stopPreview();

    void stopAudioTalk();

    void startAudioTalk();

    int getMute();

    boolean isForeground();

    void muteLive();

    void applyStoredMute();

    boolean isMuteOn();

    void reportCallMode();

    void readMute();

    void unmute();

    void setSleepMode(boolean isOpen);

    boolean supportsPtz();

    boolean supportsFullScreenPtz();

    void bppdpdq(boolean isOpen);

    void stopPtz();

    /** Moves the PTZ in this direction. */
    void movePtz(PTZDirection direction);

    /** Toggles the sound of this play mode. */
    void switchMute(ICameraP2P.PLAYMODE playMode);

    void setCurrentPlayMode(ICameraP2P.PLAYMODE playMode);

    void takeSnapshot(String fileName);

    void snapshotSilently(String folder, String filename);

    void startRecordLocalMp4(String folder, String filename);

    void stopRecordSilently();

    void stopRecordLocalMp4();

    int readVideoClarity();

    ICameraP2P.PLAYMODE getCurrentPlayMode();

    int getVideoNum();

    int getCallMode();

    void pdbbqdp();

    void qpbdppq();

    Object readBatteryLevel();

    Object readPowerSource();

    boolean isSleeping();

    boolean ppdpppq();

    boolean qpppdqb();

    // ---- Readable names of CameraPanelPresenter2's calls ----

    default boolean isDeviceSleep() { return isSleeping(); }
    /**
     * setDeviceSleep passes its flag straight to setSleepMode; isDeviceSleep reads it back through
     * isSleeping.
     */
    default void setDeviceSleep(boolean sleep) { setSleepMode(sleep); }
    default int getAudioState() { return getMute(); }
    default void requestAudioState() { readMute(); }
    default void applyAudioState() { applyStoredMute(); }
    default void resumeAudio() { applyStoredMute(); }
    /**
     * stopStream only mutes the live sound through muteLive; stopping the preview is done by
     * stopPlay and stopLiveStream.
     */
    default void stopStream() { muteLive(); }
    default boolean isMuted() { return isMuteOn(); }
    default void toggleMute(ICameraP2P.PLAYMODE playMode) { switchMute(playMode); }
    /** Muting forces the live sound off; unmuting sets it on and reports it (2024). */
    default void setMute(boolean mute) {
        // true goes to muteLive and false to unmute, so setMute(false) is not the same call as
        // toggleMute.
        if (mute) {
            muteLive();
        } else {
            unmute();
        }
    }
    default ICameraP2P.PLAYMODE getPlayMode() { return getCurrentPlayMode(); }
    default void setPlayMode(ICameraP2P.PLAYMODE playMode) { setCurrentPlayMode(playMode); }
    /**
     * The surface passes unchanged to generateCameraView.
     */
    default void applyPlayParam(Object surface) { generateCameraView(surface); }
    default void stopPlay() { stopPreview(); }
    default void stopLiveStream() { stopPreview(); }
    /**
     * Whether to start playing is answered by isForeground alone.
     */
    default boolean needStartPlay() { return isForeground(); }
    default void startTalk() { startAudioTalk(); }
    default void stopTalk() { stopAudioTalk(); }
    default boolean canStopTalking() { return isTalking(); }
    default int getTalkMode() { return getCallMode(); }
    /** After the live view shows, the call mode is reported (2094). */
    default void onLiveSuccess() { reportCallMode(); }
    default void snapshot(String path) { takeSnapshot(path); }
    default void saveToAlbum(String folder, String fileName) { snapshotSilently(folder, fileName); }
    default void startRecord(String folder, String fileName) { startRecordLocalMp4(folder, fileName); }
    default void stopRecord() { stopRecordLocalMp4(); }
    /**
     * cancelRecord ends a recording through stopRecordSilently, while stopRecord uses
     * stopRecordLocalMp4.
     */
    default void cancelRecord() { stopRecordSilently(); }
    default int getVideoClarity() { return readVideoClarity(); }
    /**
     * syncVideoClarity calls readVideoClarity and drops the result, so it only runs the read;
     * getVideoClarity returns that same value.
     */
    default void syncVideoClarity() { readVideoClarity(); }
    default boolean isPtzSupported() { return supportsPtz(); }
    default boolean hasFullScreenPtz() { return supportsFullScreenPtz(); }
    default void sendPtzDirection(PTZDirection direction) { movePtz(direction); }
    default Object getBatteryLevel() { return readBatteryLevel(); }
    default Object getPowerSource() { return readPowerSource(); }

    /**
     * getStreamStatus, canStartPlay and prepareConnect have no default, so every implementer must
     * supply them.
     */
    int getStreamStatus();

    boolean canStartPlay();

    void prepareConnect();
}
