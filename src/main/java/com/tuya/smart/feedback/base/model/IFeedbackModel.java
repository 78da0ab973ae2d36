package com.tuya.smart.feedback.base.model;

/** Model of the feedback conversation list. */
public interface IFeedbackModel {
    void loadFeedbackTalks();

    void onDestroy();
}
