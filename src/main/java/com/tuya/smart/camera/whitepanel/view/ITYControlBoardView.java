package com.tuya.smart.camera.whitepanel.view;

/** ITYControlBoardView: camera contract, written from its callers; members are the ones the code calls or overrides. */
public interface ITYControlBoardView {

    void gotoMonitionMonitorActivity(String p0);

    void gotoPhotosActivity(String p0);

    void lockedPageTab(boolean p0);

    void shift2MoniterMode();

    void shift2PlayBackMode();

    void updatePlayBackUIstatus();

    void updatePreviewUIstatus();
}
