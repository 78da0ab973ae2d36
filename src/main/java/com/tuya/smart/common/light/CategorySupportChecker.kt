/*
 * Answers the ICategorySearch support check by calling CategoryBusiness.requestLangSupport and
 * turning its result into a plain Boolean callback.
 */
package com.tuya.smart.common.light

import com.tuya.smart.activator.guide.categorysearch.ICategorySearch
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse

object CategorySupportChecker :  ICategorySearch{


    override fun checkSupport(supportCall: (Boolean) -> Unit) {
        CategoryBusiness.requestLangSupport(SupportResultListener(supportCall))
    }

    /**
     * Every non-answer becomes false: a failed request and a successful one with a null value both
     * report false.
     */
    class SupportResultListener(val supportCall: (Boolean) -> Unit) : Business.ResultListener<Boolean> {

        override fun onFailure(bizResponse: BusinessResponse?, isSupport: Boolean?, errorMsg: String?) {
            supportCall.invoke(false)
        }

        override fun onSuccess(bizResponse: BusinessResponse?, isSupport: Boolean?, errorMsg: String?) {
            isSupport?.let { supportCall.invoke(it) } ?: run {
                supportCall.invoke(false)
            }
        }

    }


}
