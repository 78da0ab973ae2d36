package com.tuya.smart.camera.blackpanel.view;

/** RecordDialogConfirmCallback: camera contract, written from its callers; members are the ones the code calls or overrides. */
public interface RecordDialogConfirmCallback {

    void onConfirm();
}
