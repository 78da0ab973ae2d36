package com.tuya.smart.ipc.camera.doorbellpanel.model;

import com.tuya.smart.camera.devicecontrol.mode.DoorBellFeedbackMode;

/** IDoorBellModel: camera contract, implemented by DoorBellPictureModel.java; members are the ones the code calls or overrides. */
public interface IDoorBellModel {

    void sendFeedback(DoorBellFeedbackMode feedbackMode);
}
