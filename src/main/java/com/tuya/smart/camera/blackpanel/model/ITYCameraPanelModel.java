package com.tuya.smart.camera.blackpanel.model;

import com.tuya.smart.camera.devicecontrol.mode.PTZDirection;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;

/**
 * ITYCameraPanelModel: the live panel's model, implemented by CameraPanel under the obfuscated names below.
 * CameraPanelPresenter2 calls it by readable names; the defaults at the end map each one to its member.
 */
public interface ITYCameraPanelModel {

    void bdpdqbp(Object surface);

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

    void qpqbppd();

    void bdbdqdp();

    void pqqpqpq();

    int bqpbddq();

    boolean bqpqpqb();

    void dddpppb();

    void bbpqdqb();

    boolean pqdbppq();

    void bdbbqqd();

    void bddqqbb();

    void bdpqqdq();

    void qddqppb(boolean isOpen);

    boolean pdqppqb();

    boolean bpqqdpq();

    void bppdpdq(boolean isOpen);

    void bppdpdq();

    /** Moves the PTZ in this direction. */
    void bdpdqbp(PTZDirection direction);

    /** Toggles the sound of this play mode. */
    void bdpdqbp(ICameraP2P.PLAYMODE playMode);

    void pdqppqb(ICameraP2P.PLAYMODE playMode);

    void pqpbpqd(String fileName);

    void pdqppqb(String folder, String filename);

    void bdpdqbp(String folder, String filename);

    void pbpqbbd();

    void qpqbbpp();

    int pdddqqd();

    ICameraP2P.PLAYMODE qqbbddb();

    int ddbdpqb();

    int dddddqd();

    void pdbbqdp();

    void qpbdppq();

    Object qpdbqqb();

    Object qdbpppp();

    boolean dppdpbd();

    boolean ppdpppq();

    boolean qpppdqb();

    // ---- Readable names of CameraPanelPresenter2's calls ----

    default boolean isDeviceSleep() { return dppdpbd(); }
    default void setDeviceSleep(boolean sleep) { qddqppb(sleep); }
    default int getAudioState() { return bqpbddq(); }
    default void requestAudioState() { bddqqbb(); }
    default void applyAudioState() { bbpqdqb(); }
    default void resumeAudio() { bbpqdqb(); }
    default void stopStream() { dddpppb(); }
    default boolean isMuted() { return pqdbppq(); }
    default void toggleMute(ICameraP2P.PLAYMODE playMode) { bdpdqbp(playMode); }
    /** Muting forces the live sound off; unmuting sets it on and reports it (2024). */
    default void setMute(boolean mute) {
        if (mute) {
            dddpppb();
        } else {
            bdpqqdq();
        }
    }
    default ICameraP2P.PLAYMODE getPlayMode() { return qqbbddb(); }
    default void setPlayMode(ICameraP2P.PLAYMODE playMode) { pdqppqb(playMode); }
    default void applyPlayParam(Object surface) { bdpdqbp(surface); }
    default void stopPlay() { qpqbppd(); }
    default void stopLiveStream() { qpqbppd(); }
    default boolean needStartPlay() { return bqpqpqb(); }
    default void startTalk() { pqqpqpq(); }
    default void stopTalk() { bdbdqdp(); }
    default boolean canStopTalking() { return isTalking(); }
    default int getTalkMode() { return dddddqd(); }
    /** After the live view shows, the call mode is reported (2094). */
    default void onLiveSuccess() { bdbbqqd(); }
    default void snapshot(String path) { pqpbpqd(path); }
    default void saveToAlbum(String folder, String fileName) { pdqppqb(folder, fileName); }
    default void startRecord(String folder, String fileName) { bdpdqbp(folder, fileName); }
    default void stopRecord() { qpqbbpp(); }
    default void cancelRecord() { pbpqbbd(); }
    default int getVideoClarity() { return pdddqqd(); }
    default void syncVideoClarity() { pdddqqd(); }
    default boolean isPtzSupported() { return pdqppqb(); }
    default boolean hasFullScreenPtz() { return bpqqdpq(); }
    default void sendPtzDirection(PTZDirection direction) { bdpdqbp(direction); }
    default Object getBatteryLevel() { return qpdbqqb(); }
    default Object getPowerSource() { return qdbpppp(); }

    int getStreamStatus();

    boolean canStartPlay();

    void prepareConnect();
}
