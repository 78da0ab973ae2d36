package com.tuya.smart.camera.blackpanel.view;

import com.tuya.smart.camera.blackpanel.bean.CameraCloudPlatformError;

/** ICameraCloudPlatformCollectionEditView: camera contract, written from its callers; members are the ones the code calls or overrides. */
public interface ICameraCloudPlatformCollectionEditView {

    void notifyPointList(Object p0);

    void notifyModify();

    void showResultToast(CameraCloudPlatformError p0);
}
