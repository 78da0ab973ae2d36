package com.tuya.smart.feedback.base.model;

import com.tuya.smart.feedback.base.bean.FeedbackTypeViewBean;

import java.util.ArrayList;

/** Screen of the feedback type choice. */
public interface IChooseFeedbackTypeView {
    void updateData(ArrayList<FeedbackTypeViewBean> feedbackTypes);
}
