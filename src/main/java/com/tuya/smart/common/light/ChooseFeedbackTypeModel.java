/*
 * Sends one session-bound request for the feedback type list through the model's own Business and
 * turns either callback into a handler message through BaseModel's resultError or resultSuccess.
 * onDestroy ends that Business, so queries belong between construction and onDestroy.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.feedback.base.bean.FeedbackTypeViewBean;
import com.tuya.smart.feedback.base.model.IChooseFeedbackTypeModel;

import java.util.ArrayList;

/**
 * Loads the feedback types the user can choose from. Results reach the handler as what 1 (error,
 * with the server code and message) or what 2 (the list of types).
 */
public class ChooseFeedbackTypeModel extends BaseModel implements IChooseFeedbackTypeModel {
    public static final int WHAT_ERROR = 1;
    public static final int WHAT_TYPES = 2;

    /**
     * Owned by this model alone; onDestroy ends it, and with it any request still under way.
     */
    private final Business business = new Business();

    public ChooseFeedbackTypeModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void queryFeedbackTypes() {
        TuyaApiParams params = new ApiParams("tuya.m.feedback.type.list", "1.0");
        params.setSessionRequire(true);
        business.asyncArrayList(params, FeedbackTypeViewBean.class,
                new Business.ResultListener<ArrayList<FeedbackTypeViewBean>>() {
                    @Override
                    public void onFailure(BusinessResponse response, ArrayList<FeedbackTypeViewBean> types, String apiName) {
                        // A null response gives a null code and message instead of throwing, so
                        // the error message is still sent.
                        resultError(WHAT_ERROR, response == null ? null : response.getErrorCode(),
                                response == null ? null : response.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BusinessResponse response, ArrayList<FeedbackTypeViewBean> types, String apiName) {
                        // A null list becomes an empty one, so the receiver of what 2 never gets
                        // null; an empty server list passes through as it is.
                        resultSuccess(WHAT_TYPES, types == null ? new ArrayList<FeedbackTypeViewBean>() : types);
                    }
                });
    }

    @Override
    public void onDestroy() {
        business.onDestroy();
    }
}
