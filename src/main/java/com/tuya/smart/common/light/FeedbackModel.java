/*
 * Loads the feedback conversation list through FeedbackApi and reports the outcome through
 * BaseModel's result callbacks. A failure reports code 1 with the response's error code and
 * message. A success reports code 2 with the list. Requests made through the api are cancelled
 * when the model is destroyed.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.feedback.base.bean.FeedbackTalkBean;
import com.tuya.smart.feedback.base.model.IFeedbackModel;

import java.util.ArrayList;

public class FeedbackModel extends BaseModel implements IFeedbackModel {
    public FeedbackApi api;

    public FeedbackModel(Context context, SafeHandler handler) {
        super(context, handler);
        // The api is created here, once per model, so onDestroy can cancel every request this
        // model issued.
        api = new FeedbackApi();
    }

    @Override
    public void onDestroy() {
        api.cancelAll();
    }

    @Override
    public void loadFeedbackTalks() {
        api.getFeedbackTalkList(new Business.ResultListener<ArrayList<FeedbackTalkBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<FeedbackTalkBean> feedbackTalkBeen, String apiName) {
                // The list argument is ignored on failure; only the response's error fields are
                // passed on.
                resultError(1, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<FeedbackTalkBean> feedbackTalkBeen, String apiName) {
                resultSuccess(2, feedbackTalkBeen);
            }
        });
    }
}
