package com.tuya.smart.feedback.base.model;

import com.tuya.smart.feedback.base.bean.FeedbackTalkBean;

import java.util.ArrayList;

/** Screen of the feedback conversation list. */
public interface IFeedbackView {
    void updateData(ArrayList<FeedbackTalkBean> feedbackTalks);
}
