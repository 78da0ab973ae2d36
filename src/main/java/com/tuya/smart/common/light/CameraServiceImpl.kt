/*
 * Turns a callback-based cover fetch into a suspend call: getCoverList suspends, hands its
 * continuation to CoverListCallback, and the repository's success or failure callback resumes it
 * with a Resource. An empty SKU list resumes at once with an empty success list, so no request is
 * made for it. onDestroy forwards to the repository.
 */
package com.tuya.smart.common.light

import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.homearmed.data.bean.CoverBean
import com.tuya.smart.homearmed.data.bean.Resource
import com.tuya.smart.homearmed.data.service.ICameraService
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class CameraServiceImpl : ICameraService {

    private val repository = CoverBusiness()

    override suspend fun getCoverList(
        s: Long,
        skuIdList: ArrayList<String>
    ): Resource<ArrayList<CoverBean>> {
        return suspendCoroutine {
            if (skuIdList.isEmpty()) {
                it.resume(Resource.success(ArrayList()))
            } else {
                repository.fetchCovers(s, skuIdList, CoverListCallback(it))
            }
        }
    }

    override fun onDestroy() {
        repository.onDestroy()
    }

    /**
     * Resumes its continuation once per callback; a second callback on the same instance would
     * make suspendCoroutine throw.
     */
    private class CoverListCallback(private val callback: Continuation<Resource<ArrayList<CoverBean>>>) : Business.ResultListener<ArrayList<CoverBean>> {

        override fun onFailure(bizResponse: BusinessResponse?, result: ArrayList<CoverBean>?, id: String?) {
            // With a null response the error Resource gets a null code and message.
            callback.resume(Resource.error(bizResponse?.errorCode, bizResponse?.errorMsg))
        }

        override fun onSuccess(bizResponse: BusinessResponse, result: ArrayList<CoverBean>?, id: String?) {
            callback.resume(Resource.success(result))
        }

    }
}
