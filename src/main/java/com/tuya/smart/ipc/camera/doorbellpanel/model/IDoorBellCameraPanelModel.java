/*
 * Declares what a doorbell camera panel can ask of its model. This covers lifecycle calls
 * (onResume, onPause, onDestroy), connect and disconnect, preview, talk, record, mute and clarity
 * commands, and a timer reset, tick and elapsed-time string. It also covers wake-up for wireless
 * devices, plus battery, storage and status queries. Commands return void, while queries return
 * boolean, int or String. generateCameraView and getStatusValue use plain Object, so their real
 * types are not fixed here.
 */
package com.tuya.smart.ipc.camera.doorbellpanel.model;

/** IDoorBellCameraPanelModel: camera contract, implemented by DoorBellCameraPresenter2.java; members are the ones the code calls or overrides. */
public interface IDoorBellCameraPanelModel {

    void connect();

    void disconnect();

    void generateCameraView(Object cameraView);

    String getDevId();

    String getDeviceName();

    String getProductId();

    int getSdkProvider();

    void getVideoClarity();

    boolean inOnline();

    boolean isConnect();

    boolean isInitCamera();

    boolean isRecording();

    boolean isShare();

    boolean isTalking();

    void onDestroy();

    void onPause();

    void onResume();

    void startTalk();

    void stopPreview();

    void stopRecord(int type);

    void stopTalk();

    void refreshMute();

    void startPreview();

    void switchMute();

    int getIpcType();

    int getVideoNum();

    int getCallMode();

    Object getStatusValue();

    boolean isWirelessAwake();

    void requestDeviceStatus();

    String getElapsedTime();

    void switchClarity();

    boolean isStatusAvailable();

    void resetTimer();

    int getBatteryValue();

    boolean isSettingsAvailable();

    void tickTimer();

    void unmute();

    void requestDeviceSettings();

    boolean isMute();

    void takeSnapshot();

    void stopPlayback();

    int getStorageStatus();

    int getBatteryType();

    boolean supportsWakeUp();

    void wakeUp();

    boolean supportsElectric();
}
