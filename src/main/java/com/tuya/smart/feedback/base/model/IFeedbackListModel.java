package com.tuya.smart.feedback.base.model;

import com.tuya.smart.feedback.base.bean.FeedbackMsgBean;

import java.util.ArrayList;

/** Model of one feedback conversation: fetches new messages and reads the stored ones. */
public interface IFeedbackListModel {
    void requestFeedbackList();

    ArrayList<FeedbackMsgBean> getLocalMsgList();
}
