package com.tuya.smart.feedback.base.model;

/** Model of the feedback type choice: loads the types. */
public interface IChooseFeedbackTypeModel {
    void queryFeedbackTypes();

    void onDestroy();
}
