package com.tuya.smart.ipc.panelmore.model;

import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import java.util.Map;

/** ICameraOnvifChangePwdModel: camera contract, implemented by OnvifChangePwdPresenter.java; members are the ones the code calls or overrides. */
public interface ICameraOnvifChangePwdModel {

    void changePassword(Map<String, String> pwdMap);

    void onEventMainThread(CameraNotifyModel msg);
}
