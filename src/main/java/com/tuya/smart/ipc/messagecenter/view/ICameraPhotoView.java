package com.tuya.smart.ipc.messagecenter.view;

/** Screen of a camera message's picture, as CameraPhotoPresenter drives it. */
public interface ICameraPhotoView {

    void finishActivity();
}
