package com.tuya.smart.ipc.camera.doorbellpanel.model;

import com.tuya.smart.camera.base.bean.ControlFuncBean;
import java.util.List;

/** IControlBoardModel: camera contract, implemented by CameraControlBoardModel.java; members are the ones the code calls or overrides. */
public interface IControlBoardModel {

    String getDevId();

    boolean isRecording();

    boolean isTalking();

    List<ControlFuncBean> getControlFuncs();

    void onControlFuncClick(String itemId);
}
