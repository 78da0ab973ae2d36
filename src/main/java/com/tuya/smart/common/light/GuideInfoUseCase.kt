/*
 * Fetches guide info of a given type through CategoryBusiness.requestLeadTip and adapts the
 * network listener to the caller's IResultResponse. Failures pass the response's error message and
 * then its error code, each empty when the response is null. Success forwards the bean, which may
 * be null.
 */
package com.tuya.smart.common.light

import com.tuya.smart.activator.guide.api.bean.TyGuideInfoBean
import com.tuya.smart.activator.guide.api.callback.IResultResponse
import com.tuya.smart.activator.guide.info.contract.IGuideInfoUseCase
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse

class GuideInfoUseCase: IGuideInfoUseCase {
    fun requestGuideInfo(type: Int, callback: IResultResponse<TyGuideInfoBean>) {
        CategoryBusiness.requestLeadTip(type, GuideInfoCallback(callback))
    }

    class GuideInfoCallback(
        private val callback: IResultResponse<TyGuideInfoBean>
    ): Business.ResultListener<TyGuideInfoBean> {
        override fun onFailure(response: BusinessResponse?, bean: TyGuideInfoBean?, s: String?) {
            callback.onError(response?.errorMsg ?: "", response?.errorCode ?: "")
        }

        override fun onSuccess(response: BusinessResponse?, bean: TyGuideInfoBean?, s: String?) {
            callback.onSuccess(bean)
        }
    }
}
