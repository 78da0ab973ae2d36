/*
 * Submits feedback through the API tuya.council.feedback.add, version 1.0, which requires a
 * session. The String response is delivered to the given listener asynchronously.
 */
package com.tuya.smart.common.light

import com.tuya.smart.activator.feedback.model.bean.FeedBackJsonInput
import com.tuya.smart.android.base.ApiParams
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.TuyaApiParams

class FeedbackRequest : Business() {
    fun addFeedback(apiRequest: FeedBackJsonInput?, netWorkType: Int?, fbCategoryIds: MutableList<Int>?, questionCode: MutableList<Int>?, resultListener: Business.ResultListener<String>) {
        val apiParams: TuyaApiParams = ApiParams("tuya.council.feedback.add", "1.0")
        apiParams.setSessionRequire(true)
        apiParams.setThrowCache(true)
        // fbCategoryIds is sent only when it is non-null and non-empty. The other three fields are
        // always put, even when they are null.
        if (fbCategoryIds?.isNotEmpty() == true) {
            apiParams.putPostData("fbCategoryIds", fbCategoryIds)
        }
        apiParams.putPostData("jsonInput", apiRequest)
        apiParams.putPostData("netwrokMode", netWorkType)
        apiParams.putPostData("questionCode", questionCode)
        asyncRequest(apiParams, String::class.java, resultListener)
    }

    companion object
}
