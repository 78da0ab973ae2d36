package com.tuya.smart.ipc.camera.doorbellpanel.view;

/** IDoorBellView: camera contract, written from its callers; members are the ones the code calls or overrides. */
public interface IDoorBellView {

    void errorPictureStatue(String p0, int p1);

    void loadPicture(String p0);
}
