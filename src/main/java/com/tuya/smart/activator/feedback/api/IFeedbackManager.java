package com.tuya.smart.activator.feedback.api;

import com.tuya.smart.activator.feedback.api.bean.FeedbackParam;
import com.tuya.smart.activator.feedback.api.call.ResultCall;

/** Sends the pairing-failure feedback the user filled in. */
public interface IFeedbackManager {
    void sendFeedback(FeedbackParam feedbackParam, ResultCall<String> call);
}
