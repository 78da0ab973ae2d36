package com.tuya.smart.activator.feedback.api;

import com.tuya.smart.activator.feedback.api.bean.FeedbackParam;
import com.tuya.smart.activator.feedback.api.call.ResultCall;
import com.tuya.smart.common.light.BaseFragment2;

/** The feedback micro-service, found by its class name in the service registry. */
public abstract class FeedbackService extends BaseFragment2 implements IFeedbackManager {
    @Override
    public abstract void sendFeedback(FeedbackParam feedbackParam, ResultCall<String> call);
}
