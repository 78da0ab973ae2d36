/*
 * Submits a feedback report in one call. submitFeedback builds a content string from the failure
 * type, the checked item labels, the free text and a mode tag. It maps each checked item to a
 * local id and fixes the category ids at 2 and 104. Everything goes through
 * FeedbackRequest.addFeedback, whose listener passes success or failure on to resultCall.
 */
package com.tuya.smart.common.light

import com.tuya.smart.activator.feedback.api.bean.FeedbackParam
import com.tuya.smart.activator.feedback.api.call.ResultCall
import com.tuya.smart.activator.feedback.model.bean.FeedBackJsonInput
import com.tuya.smart.activator.feedback.usecase.UseCase
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse

class FeedbackUseCase
/**
 * 直接提交feedback
 * [feedbackParam]
 */
constructor(var feedbackParam: FeedbackParam, var resultCall: ResultCall<String>) :
    UseCase {

    // Created once in init and reused for every submission.
    private val uploader: FeedbackRequest

    companion object {
        //直接使用 Other Hdld
        private const val HDID = "OTHER_HDID"
        private const val HDTYPE = 11
    }

    init {
        this.uploader = FeedbackRequest()
    }

    override fun submitFeedback() {
        // Example: checkItems [true, false, true], labels [a, b, c], failureType X, input
        // "details" and configWay 2. That gives content "X: a, c, details [AP]", local ids [1, 4]
        // and flag 1.
        val localAlSeqId = ArrayList<Int>()
        val contentBuilder = StringBuilder()
        val checkBoxList = feedbackParam.checkItems

        var isApMode = false
        // feedback category ids
        val paramIds = arrayOf(2, 104)
        val categoryIds = ListUtils.toIntegerList(*paramIds)
        val occurTime = System.currentTimeMillis()

        contentBuilder.append(feedbackParam.failureType + ": ")
        if (checkBoxList != null && checkBoxList.size > 0) {
            for (i in checkBoxList.indices) {
                if (checkBoxList[i]) {
                    val checkboxContentArray = feedbackParam.checkContentArray
                    if (checkboxContentArray != null) {
                        contentBuilder.append(checkboxContentArray[i] + ", ")
                    }
                    // local id for each checked item; item 1 depends on the config way
                    when (i) {
                        0 -> localAlSeqId.add(1)
                        // Item 1 adds id 2 for configWay 1 and id 3 for configWay 2. Any other
                        // configWay adds nothing for it.
                        1 -> if (feedbackParam.configWay != null
                            && feedbackParam.configWay == 1
                        ) {
                            localAlSeqId.add(2)
                        } else if (feedbackParam.configWay != null && feedbackParam.configWay == 2) {
                            localAlSeqId.add(3)
                        }
                        2 -> localAlSeqId.add(4)
                    }
                }
            }
        } else {
            // A null or empty checkItems list yields the single local id 0.
            localAlSeqId.add(0)
        }
        //将更加详细的信息，填到 content 字段里
        contentBuilder.append(feedbackParam.inputContent)
        // configWay 1 adds " [EZ]" and configWay 2 adds " [AP]". Only configWay 2 sets isApMode,
        // which becomes the flag 1 passed to addFeedback.
        if (feedbackParam.configWay != null && feedbackParam.configWay == 1) {
            contentBuilder.append(" [EZ]")
        } else if (feedbackParam.configWay != null && feedbackParam.configWay == 2) {
            contentBuilder.append(" [AP]")
            isApMode = true
        }
        val content = contentBuilder.toString()
        val input = FeedBackJsonInput.Builder().apply {
            hdId = FeedbackUseCase.HDID
            hdType = FeedbackUseCase.HDTYPE
            this.occurTime = occurTime
            fbCategoryIds = categoryIds
            this.content = content
        }.build()

        uploader.addFeedback(
            input,
            if (isApMode) {
                1
            } else {
                0
            },
            categoryIds,
            localAlSeqId,
            object : Business.ResultListener<String> {
                // With a null bizResponse, resultCall is never notified of the failure.
                override fun onFailure(bizResponse: BusinessResponse?, result: String?, extra: String?) {
                    if (null != bizResponse) {
                        resultCall.onError(bizResponse.errorMsg, bizResponse.errorCode)
                    }
                }

                // A null fbInfo skips onSuccess, so resultCall gets no callback at all.
                override fun onSuccess(bizResponse: BusinessResponse?, fbInfo: String?, extra: String?) {
                    if (null != fbInfo) {
                        resultCall.onSuccess(fbInfo)
                    }
                }
            }
        )
    }

}
