// The pairing-failure feedback micro-service (FeedbackService, reached through FeedbackManager): each
// feedback is built and uploaded by a FeedbackUseCase.
package com.tuya.smart.activator.feedback;

import com.tuya.smart.activator.feedback.api.FeedbackService;
import com.tuya.smart.activator.feedback.api.bean.FeedbackParam;
import com.tuya.smart.activator.feedback.api.call.ResultCall;
import com.tuya.smart.common.light.FeedbackUseCase;

public class FeedbackServiceImpl extends FeedbackService {
    @Override
    public void sendFeedback(FeedbackParam feedbackParam, ResultCall<String> call) {
        new FeedbackUseCase(feedbackParam, call).submitFeedback();
    }
}
