/*
 * Fetches device category lists for a three-level selection flow through CategoryBusiness
 * requests. Each public method starts one request and wraps the caller's IResultResponse in a
 * private adapter listener. On success, an adapter forwards the result unchanged. On failure, it
 * turns the network response into an error message and code pair.
 */
package com.tuya.smart.common.light

import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean
import com.tuya.smart.activator.guide.api.bean.CategoryLevelTwoBean
import com.tuya.smart.activator.guide.api.bean.CategoryResultBean
import com.tuya.smart.activator.guide.api.callback.IResultResponse
import com.tuya.smart.activator.guide.list.contract.IDeviceLevelUseCase
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse

/**
 * @description 设备分类选择 UseCase层
 */
open class DeviceLevelUseCaseImpl : IDeviceLevelUseCase {

    /**
     * Requests the top-level category result. CategoryResultListener delivers it to callback on
     * success and on failure.
     */
    override fun getCategories(callback: IResultResponse<CategoryResultBean>) {
        CategoryBusiness.requestLevelOneList(CategoryResultListener(callback))
    }

    /**
     * Loads the second-level categories under levelCode for the given bizType.
     */
    override fun getLevelTwoCategories(
        levelCode: String,
        bizType: Int,
        callback: IResultResponse<List<CategoryLevelTwoBean>>
    ) {
        CategoryBusiness.requestSubCategories(
            levelCode,
            bizType,
            CategoryLevelTwoListener(callback)
        )
    }

    /**
     * Loads the detail of one third-level entry, selected by bizType and bizValue.
     */
    override fun getLevelThirdCategories(
        bizType: Int,
        bizValue: String,
        callback: IResultResponse<CategoryLevelThirdBean>
    ) {
        CategoryBusiness.requestThirdDetail(bizType, bizValue, CategoryLevelThirdListener(callback))
    }

    /**
     * Adapts the network listener for the top-level result to the caller's callback.
     */
    private class CategoryResultListener(private val callback: IResultResponse<CategoryResultBean>) :
        Business.ResultListener<CategoryResultBean> {
        override fun onFailure(
            bizCode: BusinessResponse?, result: CategoryResultBean?, exception: String?
        ) {
            // Message comes before code in onError. A null response yields empty strings for both,
            // and the partial result and exception text are dropped.
            callback.onError(bizCode?.errorMsg ?: "", bizCode?.errorCode ?: "")
        }

        override fun onSuccess(
            bizCode: BusinessResponse?, result: CategoryResultBean?, extra: String?
        ) {
            // A null result is passed through as null rather than reported as an error.
            callback.onSuccess(result)
        }
    }

    /**
     * The network side is typed ArrayList, while the callback takes List. The same list object is
     * handed on.
     */
    private class CategoryLevelTwoListener(private val callback: IResultResponse<List<CategoryLevelTwoBean>>) :
        Business.ResultListener<ArrayList<CategoryLevelTwoBean>> {
        override fun onFailure(
            bizCode: BusinessResponse?, result: ArrayList<CategoryLevelTwoBean>?, exception: String?
        ) {
            callback.onError(bizCode?.errorMsg ?: "", bizCode?.errorCode ?: "")
        }

        override fun onSuccess(
            bizCode: BusinessResponse?,
            result: ArrayList<CategoryLevelTwoBean>?,
            extra: String?
        ) {
            callback.onSuccess(result)
        }
    }

    /**
     * Adapts the third-level detail request in the same way as the other two listeners.
     */
    private class CategoryLevelThirdListener(private val callback: IResultResponse<CategoryLevelThirdBean>) :
        Business.ResultListener<CategoryLevelThirdBean> {
        override fun onFailure(
            bizCode: BusinessResponse?, result: CategoryLevelThirdBean?, exception: String?
        ) {
            callback.onError(bizCode?.errorMsg ?: "", bizCode?.errorCode ?: "")
        }

        override fun onSuccess(
            bizCode: BusinessResponse?, result: CategoryLevelThirdBean?, extra: String?
        ) {
            callback.onSuccess(result)
        }
    }
}
