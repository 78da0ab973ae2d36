package com.tuya.smart.ipc.messagecenter.view;

/** ICameraPhotoView: camera contract, written from its callers; members are the ones the code calls or overrides. */
public interface ICameraPhotoView {
}
