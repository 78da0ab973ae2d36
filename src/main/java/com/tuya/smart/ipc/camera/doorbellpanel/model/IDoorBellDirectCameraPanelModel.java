/*
 * Declares the direct doorbell panel model: connection, play, talk and speaker controls. It also
 * has remoteUnlock with a String argument, cancelUnlock, and four boolean checks
 * (isUnlockUnsupported and three isWaitingUnlock ones) that show where an unlock request stands.
 */
package com.tuya.smart.ipc.camera.doorbellpanel.model;

/** IDoorBellDirectCameraPanelModel: camera contract, written from its callers; members are the ones the code calls or overrides. */
public interface IDoorBellDirectCameraPanelModel {

    void cancelUnlock();

    void connect();

    void disconnect();

    void forwardData(Object p0);

    int getSdkProvider();

    boolean inOnline();

    boolean isConnect();

    boolean isPlaying();

    boolean isTalking();

    boolean isUnlockUnsupported();

    boolean isWaitingUnlockReport();

    boolean isWaitingUnlockResult();

    boolean isWaitingUnlockStatus();

    void onDestroy();

    void onPause();

    void onResume();

    void remoteUnlock(String p0);

    void requestStatus();

    void startPlay();

    void startTalk();

    void stopPlay();

    void stopRecord();

    void stopTalk();

    void toggleSpeaker();
}
