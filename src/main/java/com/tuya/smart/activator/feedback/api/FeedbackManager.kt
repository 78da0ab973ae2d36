/*
 * Forwards feedback to a FeedbackService that is looked up in the ServiceLocator once, on first
 * use; the outcome reaches the caller only through the given ResultCall.
 */
package com.tuya.smart.activator.feedback.api

import com.tuya.smart.activator.feedback.api.bean.FeedbackParam
import com.tuya.smart.activator.feedback.api.call.ResultCall
import com.tuya.smart.common.light.ServiceLocator

object FeedbackManager : IFeedbackManager {
    val mFeedbackService: FeedbackService by lazy {
        ServiceLocator.getInstance().getService(FeedbackService::class.java.name) as FeedbackService
    }

    override fun sendFeedback(feedbackParam: FeedbackParam, call: ResultCall<String>) {
        mFeedbackService.sendFeedback(feedbackParam, call)
    }
}
