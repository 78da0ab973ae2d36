package com.tuya.smart.common.light;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.feedback.base.bean.FeedbackMsgListBean;
import com.tuya.smart.feedback.base.bean.FeedbackTalkBean;

import java.util.ArrayList;

/** Feedback requests: the user's feedback conversations and the messages of one of them. */
public class FeedbackApi extends Business {

    /** Lists the signed-in user's feedback conversations. */
    public void getFeedbackTalkList(ResultListener<ArrayList<FeedbackTalkBean>> listener) {
        TuyaApiParams params = new ApiParams("tuya.m.feedback.talk.list", "1.0");
        params.setSessionRequire(true);
        asyncArrayList(params, FeedbackTalkBean.class, listener);
    }

    /**
     * Loads up to size messages of the conversation (hdId, hdType) newer than startTime (seconds).
     */
    public void getFeedback(int startTime, int size, String hdId, int hdType,
                            ResultListener<FeedbackMsgListBean> listener) {
        TuyaApiParams params = new ApiParams("tuya.m.feedback.list", "1.0");
        params.setSessionRequire(true);
        params.putPostData("startTime", startTime);
        params.putPostData("size", size);
        params.putPostData("hdId", hdId);
        params.putPostData("hdType", hdType);
        asyncRequest(params, FeedbackMsgListBean.class, listener);
    }
}
