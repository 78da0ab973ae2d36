/*
 * Presenter that sends configuration-failure feedback through FeedbackManager and reports the
 * outcome to the view given at construction. submitFeedback copies every argument, nulls included,
 * into a FeedbackParam builder and sends the built parameter. The callback then maps onSuccess to
 * onFeedbackSuccess and onError to onFeedbackFailure.
 */
package com.tuya.smart.common.light

import com.tuya.smart.activator.feedback.api.FeedbackManager
import com.tuya.smart.activator.feedback.api.bean.FeedbackParam
import com.tuya.smart.activator.feedback.api.call.ResultCall
import com.tuya.smart.activator.ui.body.ui.contract.view.IFeedbackView
import com.tuya.smart.android.mvp.presenter.BasePresenter

class FeedbackPresenter2(val mConfigFailureView: IFeedbackView) : BasePresenter() {
    fun submitFeedback(
        configWay: Int?,
        failureType: String?,
        checkContentArray: MutableList<String?>?,
        checkItems: MutableList<Boolean>?,
        inputContent: String?
    ) {
        FeedbackManager.sendFeedback(
            FeedbackParam.Builder().run {
                setConfigWay(configWay)
                setFailureType(failureType)
                setCheckContentArray(checkContentArray)
                setCheckItems(checkItems)
                setInputContent(inputContent)
                build()
            }, object : ResultCall<String> {
                // The returned string, error message and error code are all dropped, so the view
                // only learns success or failure.
                override fun onSuccess(result: String) {
                    mConfigFailureView.onFeedbackSuccess()
                }

                override fun onError(errorMessage: String, errorCode: String) {
                    mConfigFailureView.onFeedbackFailure()
                }
            })
    }
}
