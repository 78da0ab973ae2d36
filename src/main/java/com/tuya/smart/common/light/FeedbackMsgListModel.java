/*
 * Loads feedback messages for one bizId/bizType pair a batch at a time. Each request asks the
 * server for messages from a stored start time onward, writes any returned messages to the local
 * database, then moves that start time forward and saves it. Start times for every pair share one
 * JSON object in preferences, keyed by bizId joined to bizType, so models for different pairs read
 * and rewrite the same entry. The UI reads the messages back from the database, and onDestroy
 * cancels any pending request.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.feedback.base.bean.FeedbackMsgBean;
import com.tuya.smart.feedback.base.bean.FeedbackMsgListBean;
import com.tuya.smart.feedback.base.model.IFeedbackListModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FeedbackMsgListModel extends BaseModel implements IFeedbackListModel {
    public String bizId;
    public int bizType;

    public int loadMsgStartTime;
    /**
     * The key is plain string concatenation: bizId "abc" with bizType 12 gives "abc12", and bizId
     * "abc1" with bizType 2 gives the same key.
     */
    public String cacheKey;
    private static final String FEEDBACK_UPDATE_TIME = "feedback_update_time";
    public FeedbackApi feedbackRequest;

    public FeedbackMsgListModel(Context context, SafeHandler handler, String bizId, int bizType) {
        super(context, handler);
        this.bizId = bizId;
        this.bizType = bizType;
        this.cacheKey = this.bizId + this.bizType;
        // This must run after cacheKey is set, because the stored start time is looked up under
        // that key.
        initLoadMsgStartTime();
        this.feedbackRequest = new FeedbackApi();
    }

    @Override
    public void requestFeedbackList() {
        // The request starts at loadMsgStartTime, which is 0 on first use, and results arrive on
        // this listener.
        feedbackRequest.getFeedback(loadMsgStartTime, 1000, bizId, bizType, new Business.ResultListener<FeedbackMsgListBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, FeedbackMsgListBean feedbackMsgListBean, String s) {
                resultError(0, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, FeedbackMsgListBean feedbackMsgListBean, String s) {
                ArrayList<FeedbackMsgBean> feedbackMsgBeanArrayList = feedbackMsgListBean.getList();
                // A missing or empty list skips the insert but still moves the start time forward.
                // A negative insert result reports an error and leaves the start time unchanged,
                // so the next request fetches the same range again.
                if (feedbackMsgBeanArrayList != null && feedbackMsgBeanArrayList.size() > 0) {
                    if (FeedbackDbHelper.insertFeedbacks(bizId, bizType, feedbackMsgBeanArrayList) < 0) {
                        resultError(0, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                        return;
                    }
                }
                // The server's lastTime becomes the start of the next request and is saved so it
                // survives a restart.
                loadMsgStartTime = feedbackMsgListBean.getLastTime();
                saveLoadMsgStartTime(loadMsgStartTime);
                // The success result carries no data; callers read the stored messages through
                // getLocalMsgList.
                resultSuccess(1, null);
            }
        });
    }

    @Override
    public ArrayList<FeedbackMsgBean> getLocalMsgList() {
        return FeedbackDbHelper.queryFeedbacks(bizId, bizType);
    }


    public final void initLoadMsgStartTime() {
        String json = PreferencesUtil.getString(FEEDBACK_UPDATE_TIME);
        if (TextUtils.isEmpty(json)) {
            loadMsgStartTime = 0;
        } else {
            // The saved map holds entries for all pairs; only this model's key is used. A missing
            // key means starting from 0, which fetches everything.
            HashMap<String, Integer> hashMap = (HashMap<String, Integer>) JSON.parseObject(json, Map.class);
            Integer integer = hashMap.get(cacheKey);
            if (integer != null) {
                loadMsgStartTime = integer.intValue();
            } else {
                loadMsgStartTime = 0;
            }
        }

    }


    /**
     * Returns the saved map, or a new empty map when nothing has been saved yet, so callers can
     * change it and write it back.
     */
    public static HashMap<String, Integer> getLocalMsgStartTimeMap() {
        HashMap<String, Integer> hashMap;
        String json = PreferencesUtil.getString(FEEDBACK_UPDATE_TIME);
        if (!TextUtils.isEmpty(json)) {
            hashMap = (HashMap<String, Integer>) JSON.parseObject(json, Map.class);
        } else {
            hashMap = new HashMap<String, Integer>();
        }
        return hashMap;
    }

    /**
     * Read, change one key, write back: this keeps the start times saved for other bizId/bizType
     * pairs.
     */
    public final void saveLoadMsgStartTime(int time) {
        HashMap<String, Integer> hashMap = getLocalMsgStartTimeMap();
        hashMap.put(cacheKey, time);
        PreferencesUtil.set(FEEDBACK_UPDATE_TIME, JSON.toJSONString(hashMap));
    }

    @Override
    public void onDestroy() {
        feedbackRequest.cancelAll();
    }
}
